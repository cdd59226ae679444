package app.core.provider;

public class GlobalHolder {
    /**
     * A single EventBus is created on class load, so every caller shares the same bus.
     */
    public static final EventBus holder = new EventBus();
}
