/*
 * Holds three constants whose getNome text equals the constant name, so valueOf(getNome()) returns
 * the same constant.
 */
package br.net.rallazo.Enum;

public enum Fabricante {
        NOKIA("NOKIA"),
        HUAWEI("HUAWEI"),
        OUTROS("OUTROS");

        private final String nome;

        Fabricante(String nome) {
            this.nome = nome;
        }

        public String getNome() {
            return nome;
        }
    }
