/*
 * Carries a single int through the bus as a BusEvent, stored unchanged.
 */
package app.core.provider;

public class DialogActionEvent implements BusEvent {
    /**
     * Public and mutable, so anyone holding the reference can change it after construction.
     */
    public int value;

    public DialogActionEvent(final int value) {
        this.value = value;
    }
}
