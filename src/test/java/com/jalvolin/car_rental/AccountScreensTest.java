/*
 * Robolectric checks of the account screens. The first test shows that a blank user name gets a
 * required-field error and no navigation, while a real name opens Login and finishes the screen.
 * The second test clicks each Login link and checks which activity it starts.
 */
package com.jalvolin.car_rental;

import android.widget.EditText;

import com.jalvolin.car_rental.activities.ForgotPassword;
import com.jalvolin.car_rental.activities.Login;
import com.jalvolin.car_rental.activities.SignUp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    @Test
    public void resetPasswordNeedsAUserNameThenReturnsToLogin() {
        ForgotPassword forgot = Robolectric.buildActivity(ForgotPassword.class).setup().get();
        EditText userName = forgot.findViewById(R.id.userName);
        // Two spaces count as empty, so the required-field check ignores surrounding whitespace.
        userName.setText("  ");
        forgot.findViewById(R.id.resetPassword).performClick();
        assertEquals("Field is required", userName.getError().toString());
        // getNextStartedActivity removes the intent it returns, so the later read sees only
        // activities started after this point.
        assertNull(shadowOf(forgot).getNextStartedActivity());
        assertFalse(forgot.isFinishing());

        userName.setText("maria");
        forgot.findViewById(R.id.resetPassword).performClick();
        assertEquals(Login.class.getName(), shadowOf(forgot).getNextStartedActivity().getComponent().getClassName());
        // isFinishing shows ForgotPassword called finish after starting Login, so it does not stay
        // beneath Login.
        assertTrue(forgot.isFinishing());
    }

    @Test
    public void loginLinksOpenForgotPasswordAndSignUp() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.findViewById(R.id.forgotPassword).performClick();
        assertEquals(ForgotPassword.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // No reset is needed between the two clicks, since the previous read already consumed the
        // ForgotPassword intent.
        login.findViewById(R.id.signUp).performClick();
        assertEquals(SignUp.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
