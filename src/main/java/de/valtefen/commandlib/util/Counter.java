package de.valtefen.commandlib.util;

/**
 * Countdown of how many more elements a syntax may render
 */
public class Counter {

    private int value;

    public Counter(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    public void decrement() {
        value--;
    }
}
