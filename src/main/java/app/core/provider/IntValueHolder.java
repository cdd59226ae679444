package app.core.provider;

public class IntValueHolder implements BusEvent {
    /**
     * Public and mutable, so anyone holding the reference can change it after construction.
     */
    public int value;

    public IntValueHolder(final int value) {
        this.value = value;
    }
}
