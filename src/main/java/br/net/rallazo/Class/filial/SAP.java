package br.net.rallazo.Class.filial;

import androidx.annotation.Keep;

/**
 * The "SAP" object of the login reply. The app reads none of its keys, so none are mapped; it is
 * only carried and stored as JSON text by SAPConverter.
 */
@Keep
public class SAP {
}
