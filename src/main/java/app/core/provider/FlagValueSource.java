package app.core.provider;

public class FlagValueSource implements BusEvent {

    /**
     * The argument is not stored, so the instance is the same whatever flag is passed.
     */
    public FlagValueSource(boolean value) {
    }
}
