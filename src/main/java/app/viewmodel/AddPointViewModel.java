/*
 * Turns a point-addition API response into a single success flag. fromResponse is the only shown
 * path that derives the flag from server data; the constructor just stores what it is given.
 */
package app.viewmodel;

import app.data.Objects;

import jp.co.jalmevel.emtgapp.api.entities.EmtgAddPointResponse;

public class AddPointViewModel {

    private static final String TAG = AddPointViewModel.class.getSimpleName();

    public boolean mAddPointSuccess;

    public AddPointViewModel(boolean addPointSuccess) {
        mAddPointSuccess = addPointSuccess;
    }

    public static AddPointViewModel fromResponse(EmtgAddPointResponse apiEntity) {
        // Success only when the return code, after Objects.nullToEmpty, equals the literal "1".
        // Any other value gives false. Calling equals on the constant means this comparison itself
        // cannot throw on a null argument.
        if ("1".equals(Objects.nullToEmpty(apiEntity.getReturnCode()))) {
            return new AddPointViewModel(true);
        } else {
            return new AddPointViewModel(false);
        }
    }

    @Override
    public String toString() {
        return "EmtgAddPointViewModel(" +
                "mAddPointSuccess=" + mAddPointSuccess +
                ")";
    }
}
