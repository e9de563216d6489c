package br.net.rallazo.Class;

import io.objectbox.BoxStoreBuilder;

/**
 * Entry point App uses to open the store; the model and entity infos come from EntitySchema.
 */
public class MyObjectBox {

    public static BoxStoreBuilder builder() {
        return EntitySchema.createModel();
    }
}
