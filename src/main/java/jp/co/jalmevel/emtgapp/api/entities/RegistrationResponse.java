/*
 * Decodes a registration reply whose only field here is the retcode string inside a nested app
 * object, read via getMApp().getMReturnCode() once mApp is checked for null.
 */
package jp.co.jalmevel.emtgapp.api.entities;

import com.squareup.moshi.Json;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * Registration response entity.
 */
@NoArgsConstructor
@AllArgsConstructor
@ToString
public class RegistrationResponse extends EmtgBaseResponse {

    @Getter
    @Json(name = "app")
    public App mApp;

    @NoArgsConstructor
    @AllArgsConstructor
    @ToString
    public static class App {
        @Getter
        @Json(name = "retcode")
        public String mReturnCode;
    }

}
