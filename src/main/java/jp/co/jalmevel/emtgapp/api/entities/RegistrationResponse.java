package jp.co.jalmevel.emtgapp.api.entities;

import c.f.b.n;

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
    @n(name = "app")
    public App mApp;

    @NoArgsConstructor
    @AllArgsConstructor
    @ToString
    public static class App {
        /**
         * This is kept as text, not a number; a no-args App leaves it null.
         */
        @Getter
        @n(name = "retcode")
        public String mReturnCode;
    }

}
