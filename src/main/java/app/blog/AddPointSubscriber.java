/*
 * Turns the result of an add-point request into an AddPointViewModel for the attached MainView. A
 * response is converted with fromResponse, and any error becomes new AddPointViewModel(false), so
 * the view gets both outcomes through the same showAddPointResult call. With no view attached,
 * each callback only logs.
 */
package app.blog;

import app.data.ContentRepository;
import e.a.a.a.j.navigation.callback.MainView;
import e.a.a.a.j.navigation.callback.Presenter;
import app.viewmodel.AddPointViewModel;
import g.logging.LogRegistry;

import jp.co.jalmevel.emtgapp.api.entities.EmtgAddPointResponse;

public class AddPointSubscriber implements Presenter<MainView> {
    public static final String TAG = "fa";

    public final ContentRepository source;
    public MainView view;

    public AddPointSubscriber(ContentRepository source) {
        this.source = source;
    }

    public void onNext(EmtgAddPointResponse response) throws Exception {
        LogRegistry.forest.debug(TAG, "addPoint onNext()");
        if (view != null) {
            view.showAddPointResult(AddPointViewModel.fromResponse(response));
        }
    }

    public void onError(Throwable e) throws Exception {
        LogRegistry.forest.error(TAG, "addPoint onError,, err=" + e.toString());
        if (view != null) {
            view.showAddPointResult(new AddPointViewModel(false));
        }
    }

}
