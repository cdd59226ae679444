/*
 * Gives fragments a handleScheme entry point and keeps one pending scheme request across
 * recreation. The request is saved as a Serializable SavedScheme that holds the type's integer
 * code. onCreate converts it back into a PendingScheme for subclasses such as ContainerFragment to
 * replay.
 */
package app.calendar.ui;

import android.os.Bundle;

import java.io.Serializable;

public abstract class SchemeFragment extends BaseFragment {
  public final String className;

  public PendingScheme pendingScheme;

  /**
   * Each type carries an integer code used when saving; the reverse lookup in SavedScheme takes
   * the first constant whose code matches.
   */
  public enum SchemeType {

    NONE(0),

    INVALID(-1)
    ;

    public int code;
    SchemeType(int code) {
      this.code = code;
    }

    public static int codeOf(SchemeType type) {
      return type.code;
    }

  }

  protected static class PendingScheme {
    public SchemeType type;
    public String url;
    public String extra;

    public PendingScheme(SchemeType type, String url, String extra) {
      this.type = type;
      this.url = url;
      this.extra = extra;
    }
  }

  private static class SavedScheme implements Serializable {
    public int schemeCode;
    public String url;
    public String extra;

    public SavedScheme(PendingScheme pendingScheme) {
      this.schemeCode = SchemeType.codeOf(pendingScheme.type);
      this.url = pendingScheme.url;
      this.extra = pendingScheme.extra;
    }

    /**
     * Maps the saved code back to a type, with any unknown code becoming INVALID: code 0 gives
     * NONE and code 7 gives INVALID. The result's type is never null.
     */
    public PendingScheme toPendingScheme() {
      SchemeType type = SchemeType.INVALID;
      for(SchemeType each : SchemeType.values()) {
        if(each.code == schemeCode) {
          type = each;
          break;
        }
      }
      return new PendingScheme(type, this.url, this.extra);
    }
  }

  protected static final String KEY_SAVE_INSTANCE_PENDING_SCHEME = "save_instance_pending_scheme_param";

  public SchemeFragment() {
    this.className = this.getClass().getSimpleName();
  }

  public abstract void handleScheme(SchemeType type, String url, String extra);

  @Override
  public void onSaveInstanceState(Bundle outState) {
    // Nothing is written when no request is pending, so onCreate finds no entry and pendingScheme
    // stays null.
    if(null != pendingScheme) {
      outState.putSerializable(KEY_SAVE_INSTANCE_PENDING_SCHEME, new SavedScheme(pendingScheme));
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (null != savedInstanceState) {
      Object object = savedInstanceState.getSerializable(KEY_SAVE_INSTANCE_PENDING_SCHEME);
      if (object instanceof SavedScheme) {
        this.pendingScheme = ((SavedScheme) object).toPendingScheme();
      }
    }
  }
}
