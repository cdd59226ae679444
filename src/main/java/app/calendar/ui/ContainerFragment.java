/*
 * Hosts one content fragment whose class arrives in the create_class argument. The content is
 * created on first view creation, and the existing child is reused after recreation. Scheme
 * requests are forwarded to the content, or held as pendingScheme until the content exists and
 * then replayed. The container's callback shows each new top fragment that implements
 * VisibilityToggle.
 */
package app.calendar.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.databinding2.MainContainerBinding;
import e.a.a.a.j.navigation.callback.ContextInitializer;
import e.a.a.a.j.navigation.callback.VisibilityToggle;

import java.io.Serializable;

public class ContainerFragment<T extends BaseFragment> extends BackStackFragment {

  public static final String TAG = "g";
  public final String className;

  public T content;

  public MainContainerBinding binding;

 public ContainerFragment() {
   className = ContainerFragment.class.getSimpleName();
  }


  @Override public  void handleScheme(SchemeType type, String url, String value) {

    // With no content yet, only the latest request is kept; content that is not a SchemeFragment
    // drops the request.
    if (null != content) {
      if (content instanceof SchemeFragment) {
        ((SchemeFragment) content).handleScheme(type, url, value);
      }
    } else {
      pendingScheme = new PendingScheme(type, url, value);
    }
  }

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = MainContainerBinding.inflate(inflater, container, false);

    Class contentClass = null;

    {
      if (getArguments()
          != null) {
        Serializable serializable = getArguments().getSerializable("create_class");
        // Only BaseFragment subclasses are accepted; anything else leaves contentClass null, and
        // no content is created.
        if (serializable instanceof Class && BaseFragment.class.isAssignableFrom((Class) serializable)) {
          contentClass = (Class) serializable;
        }
      }

      if (contentClass != null) {
        callback = fragment -> {
          if (fragment instanceof VisibilityToggle) {
            ((VisibilityToggle) fragment).show();
          }

        };

        // After recreation, the restored child is found by its class-name tag instead of a second
        // one being created.
        this.content = (T) findChildFragment((Class<? extends BaseFragment>) contentClass);
        if (this.content == null) {
          try {
            // Needs a public no-argument constructor; any failure leaves content null.
            this.content = (T) contentClass.newInstance();
          } catch (Exception e) {
            this.content = null;
          }
          // Content must implement ContextInitializer and is initialized before being added; other
          // classes are discarded.
          if (content instanceof ContextInitializer) {
            ((ContextInitializer) content).initialize(getContext());
          } else {
            this.content = null;
          }

          if (this.content != null) {
            addFragment(this.content);
          }
        }

        if (this.content != null) {
          if(getArguments() != null) {
            // The container's own arguments Bundle, including create_class and any title_name,
            // becomes the content's arguments. For UrlFragment content, this replaces the empty
            // Bundle that initialize set.
            content.setArguments(getArguments());
          }

          // Take the pending scheme and clear it before handling.
          PendingScheme pendingScheme = this.pendingScheme;
          this.pendingScheme = null;
          // A scheme restored by SchemeFragment.onCreate, or received earlier, is replayed now
          // that content exists.
          if (null != pendingScheme && pendingScheme.type != null) {
            handleScheme(pendingScheme.type, pendingScheme.url, pendingScheme.extra);
          }
        }
      }
    }

    return binding.getRoot();
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
  }

  public static <T> ContainerFragment newInstanceWithTitle(Class<? extends T> clazz, String title) {
    Bundle bundle = new Bundle();
    ContainerFragment fragment = new ContainerFragment();
    bundle.putSerializable("create_class", clazz);
    bundle.putString("title_name", title);
    fragment.setArguments(bundle);
    return fragment;
  }

  public static <T> ContainerFragment newInstance(Class<? extends T> clazz) {
    Bundle bundle = new Bundle();
    ContainerFragment fragment = new ContainerFragment();
    bundle.putSerializable("create_class", clazz);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onStop() {
    super.onStop();
  }
}
