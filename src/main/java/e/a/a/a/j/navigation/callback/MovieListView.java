/*
 * Movie list contract: load asks for data, showMovies gets the result model, and showError gets an
 * ErrorInfo.
 */
package e.a.a.a.j.navigation.callback;

import app.ui.helper.ErrorFactory.ErrorInfo;
import app.viewmodel.MovieListViewModel;

/**
 * Same load and showError pair as NewsListView, but carries movie results.
 */
public interface MovieListView extends BaseView {
    void load();

    void showMovies(final MovieListViewModel result);

    void showError(final ErrorInfo errorInfo);
}
