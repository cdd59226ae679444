/*
 * News list contract: load asks for data, showNews gets the result model, and showError gets an
 * ErrorInfo.
 */
package e.a.a.a.j.navigation.callback;

import app.ui.helper.ErrorFactory.ErrorInfo;
import app.viewmodel.NewsListViewModel;

/**
 * Same load and showError pair as MovieListView, but carries news results.
 */
public interface NewsListView extends BaseView {
    void load();

    void showNews(final NewsListViewModel result);

    void showError(final ErrorInfo errorInfo);
}
