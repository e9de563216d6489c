package br.net.rallazo.Enum;

/**
 * Values of the stock movement rules (RegraMovimentacao). Callers compare the rule text with
 * name(), ignoring case.
 */
public enum OpcaoMovimentacao {
    NAO,
    SIM,
    OPCIONAL
}
