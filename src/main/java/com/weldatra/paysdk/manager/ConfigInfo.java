/*
 * Plain configuration bean holding a level number and a nested group of seven integer options in
 * SwitchConfig. Callers fill it through setters and read it back through getters. Nothing
 * validates values or supplies defaults beyond Java's zero for ints and null for the switches
 * reference.
 */
package com.weldatra.paysdk.manager;

public class ConfigInfo {


    /**
     * Stays null until setSwitches is called, so anything reading getSwitches must handle a null
     * group.
     */
    private SwitchConfig switches;

    public int getLevel() {
        return level;
    }

    /**
     * Defaults to 0 when never set. Any int is accepted, including negative values.
     */
    private int level;

    public void setLevel(int level) {
        this.level = level;
    }

    public void setPlaceholderA(int placeholderA) {

    }

    public void setPlaceholderB(int placeholderB) {

    }

    public void setPlaceholderC(int placeholderC) {

    }

    public SwitchConfig getSwitches() {
        return switches;
    }

    public void setSwitches(SwitchConfig switches) {
        this.switches = switches;
    }

    /**
     * Seven independent int options, each with a getter and setter pair. Each defaults to 0 until
     * set, and none depends on another.
     */
    public static class SwitchConfig {
        private int optionA;
        private int optionB;
        private int optionC;
        private int optionD;
        private int optionE;
        private int optionF;
        private int optionG;

        public int getOptionA() {
            return optionA;
        }

        public void setOptionA(int optionA) {
            this.optionA = optionA;
        }

        public int getOptionB() {
            return optionB;
        }

        public void setOptionB(int optionB) {
            this.optionB = optionB;
        }

        public int getOptionC() {
            return optionC;
        }

        public void setOptionC(int optionC) {
            this.optionC = optionC;
        }

        public int getOptionD() {
            return optionD;
        }

        public void setOptionD(int optionD) {
            this.optionD = optionD;
        }

        public int getOptionE() {
            return optionE;
        }

        public void setOptionE(int optionE) {
            this.optionE = optionE;
        }

        public int getOptionF() {
            return optionF;
        }

        public void setOptionF(int optionF) {
            this.optionF = optionF;
        }

        public int getOptionG() {
            return optionG;
        }

        public void setOptionG(int optionG) {
            this.optionG = optionG;
        }
    }
}
