package br.net.rallazo.Class.filial;

/**
 * ONT operating mode sent by name in the provisioning request. The picker lists the constants in
 * this order and selects position 1 as ROUTER, so ROUTER must stay second.
 */
public enum TipoOnt {
    BRIDGE,
    ROUTER
}
