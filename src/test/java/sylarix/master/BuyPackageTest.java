package sylarix.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sylarix.master.TestListTest.shown;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.instamojo.android.Instamojo;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import paymentgateway.avenues.lib.fragment.PaymentDetailsFragment;
import paymentgateway.instamojo.InstamojoActivity;
import paymentgateway.stripe.StripeActivity;
import sylarix.master.fragments.BuyPackageFragment;
import sylarix.master.fragments.PackagesFragment;
import sylarix.master.fragments.TestDetailPackageFragment;
import sylarix.master.json.Packages;
import sylarix.master.utils.Constant;
import sylarix.master.utils.Global;

public class BuyPackageTest extends AppTest {

    @After
    public void unpaid() {
        Instamojo.answerPaid(false);
    }

    static ListView openPackages(MainActivity main) {
        main.findViewById(R.id.testseries).performClick();
        waitUntil("the packages", () -> shown(main) instanceof PackagesFragment
                && shown(main).getView().<ListView>findViewById(R.id.list).getAdapter() != null
                && shown(main).getView().<ListView>findViewById(R.id.list).getAdapter().getCount() > 0);
        return shown(main).getView().findViewById(R.id.list);
    }

    /** The package's screen, then the checkout with the gateway settings. */
    static void checkout(MainActivity main, String packageName) {
        ListView packages = openPackages(main);
        for (int i = 0; i < packages.getAdapter().getCount(); i++) {
            if (((Packages) packages.getAdapter().getItem(i)).name.equals(packageName)) tapRow(packages, i);
        }
        waitUntil("the package", () -> shown(main) instanceof BuyPackageFragment);
        main.findViewById(R.id.btcheckout).performClick();
        waitUntil("the checkout", () -> shown(main) instanceof PaymentDetailsFragment && server.calls().contains("getpaymentdata.php"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static void applyCoupon(MainActivity main, String code) {
        ((EditText) main.findViewById(R.id.cc_frgPayment_vouchercodeEdt)).setText(code);
        main.findViewById(R.id.cc_frgPayment_applyBtn).performClick();
        waitUntil("the coupon's answer", () -> ShadowToast.getTextOfLatestToast() != null);
    }

    /** Submit goes to the gateway of GET_PAYMENT_DATA (Instamojo in the seed), which then runs its course. */
    static InstamojoActivity payWithInstamojo(MainActivity main) {
        main.findViewById(R.id.cc_frgPayment_submitBtn).performClick();
        Intent gateway = shadowOf(main).getNextStartedActivity();
        assertEquals(InstamojoActivity.class.getName(), gateway.getComponent().getClassName());
        InstamojoActivity instamojo = Robolectric.buildActivity(InstamojoActivity.class, gateway).setup().get();
        waitUntil("the gateway's end", instamojo::isFinishing);
        return instamojo;
    }

    @Test
    public void packagesAreListedWithoutExpiredOnesAndAPackageListsItsTests() {
        MainActivity main = logIn("asha@example.com", "secret1");
        ListView packages = openPackages(main);
        assertEquals(2, packages.getAdapter().getCount()); // the crash course has ended
        assertEquals("Engineering Test Series", ((Packages) packages.getAdapter().getItem(0)).name);
        // the configuration came when the app started: all test series, with the course strip
        assertEquals(View.VISIBLE, shown(main).getView().findViewById(R.id.ll_courselist).getVisibility());
        RecyclerView courses = shown(main).getView().findViewById(R.id.l_course);
        waitUntil("the courses", () -> courses.getAdapter().getItemCount() > 1);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));   // a frame lays them out
        assertEquals(courses.getAdapter().getItemCount(), courses.getChildCount());    // side by side, all in sight
        assertEquals(courses.getChildAt(0).getTop(), courses.getChildAt(1).getTop());

        tapRow(packages, 0);
        waitUntil("the package", () -> shown(main) instanceof BuyPackageFragment);
        tap(main.findViewById(R.id.tvviewmore));
        assertEquals("Description", ((TextView) ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        server.hold("packagedetails.php");   // left before its tests come
        main.findViewById(R.id.bttest).performClick();
        main.onBackPressed();
        server.release();
        waitUntil("the answer", () -> server.calls().contains("packagedetails.php"));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        main.findViewById(R.id.bttest).performClick();
        waitUntil("its tests", () -> shown(main) instanceof TestDetailPackageFragment
                && ((RecyclerView) main.findViewById(R.id.list)).getAdapter() != null);
        RecyclerView tests = main.findViewById(R.id.list);
        assertEquals(1, tests.getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) main.findViewById(R.id.document_recyclerview)).getAdapter().getItemCount());
    }

    @Test
    public void couponLowersTheAmountAndAWrongOneShowsTheServersMessage() {
        MainActivity main = logIn("asha@example.com", "secret1");
        checkout(main, "Engineering Test Series");
        assertEquals("999", ((TextView) main.findViewById(R.id.cc_frgPayment_netcostEdt)).getText().toString());

        applyCoupon(main, "NOSUCHCODE");
        assertEquals("Invalid coupon code", ShadowToast.getTextOfLatestToast());
        assertEquals("999.0", ((TextView) main.findViewById(R.id.cc_frgPayment_netcostEdt)).getText().toString());
        ShadowToast.reset();
        applyCoupon(main, "WELCOME200");
        assertEquals("Coupon applied successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("799.0", ((TextView) main.findViewById(R.id.cc_frgPayment_netcostEdt)).getText().toString());
    }

    @Test
    public void unpaidGatewayDoesNotEnrol() {
        MainActivity main = logIn("asha@example.com", "secret1");
        checkout(main, "Engineering Test Series");
        // a voucher typed but not applied does not make the package free
        ((EditText) main.findViewById(R.id.cc_frgPayment_vouchercodeEdt)).setText("WELCOME200");
        payWithInstamojo(main);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("cancelled", ShadowToast.getTextOfLatestToast());
        assertTrue(server.rows("enrolments", "studentid", "1").isEmpty());
        assertFalse(server.calls().contains("sendpaymentmail.php"));
    }

    /** Stripe's card form, filled and sent: the card gets a token, and the server's charge with it decides. */
    static StripeActivity stripe(MainActivity main, String month) {
        main.findViewById(R.id.cc_frgPayment_submitBtn).performClick();
        Intent gateway = shadowOf(main).getNextStartedActivity();
        assertEquals(StripeActivity.class.getName(), gateway.getComponent().getClassName());
        StripeActivity stripe = Robolectric.buildActivity(StripeActivity.class, gateway).setup().get();
        ((EditText) stripe.findViewById(R.id.cardNumber)).setText("4242424242424242");
        ((EditText) stripe.findViewById(R.id.month)).setText(month);
        ((EditText) stripe.findViewById(R.id.year)).setText("2030");
        ((EditText) stripe.findViewById(R.id.cvc)).setText("123");
        ((EditText) stripe.findViewById(R.id.cardName)).setText("Asha Rao");
        stripe.findViewById(R.id.pay).performClick();
        return stripe;
    }

    static String payWithStripe(MainActivity main) {
        StripeActivity stripe = stripe(main, "12");
        waitUntil("the gateway's end", stripe::isFinishing);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void stripeChargeIsDeclinedUnlessItPays() {
        server.db.getAsJsonObject("payment").addProperty("paymentgateway", "6");
        MainActivity main = logIn("asha@example.com", "secret1");
        checkout(main, "Engineering Test Series");
        StripeActivity noMonth = stripe(main, "");
        assertEquals("Enter the card's expiry month and year", ShadowToast.getTextOfLatestToast());
        assertFalse(noMonth.isFinishing());
        assertEquals("Payment Failed.", payWithStripe(main));
        assertTrue(server.rows("enrolments", "studentid", "1").isEmpty());
        assertFalse(Global.ISPAY); // the checkout stays

        server.answerPaid(true);
        assertEquals("Payment Success.", payWithStripe(main));
        assertFalse(server.rows("enrolments", "studentid", "1", "packageid", "1").isEmpty());
        assertEquals("1", server.rows("payments", "studentid", "1").get(1).get("status").getAsString());
        assertTrue(Global.ISPAY);

        server.fail("stripecharge.php");
        StripeActivity unanswered = stripe(main, "12");
        waitUntil("the charge's failure", () -> Constant.Neterror.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(unanswered.isFinishing());
    }

    @Test
    public void checkoutWithoutItsGatewaySettingsPaysNowhere() {
        server.fail("getpaymentdata.php");
        MainActivity main = logIn("asha@example.com", "secret1");
        tapRow(openPackages(main), 0);
        waitUntil("the package", () -> shown(main) instanceof BuyPackageFragment);
        main.findViewById(R.id.btcheckout).performClick();
        waitUntil("the checkout", () -> shown(main) instanceof PaymentDetailsFragment && server.calls().contains("getpaymentdata.php"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        main.findViewById(R.id.cc_frgPayment_submitBtn).performClick();
        assertEquals("No Any Payment Gateway Available", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void paidGatewayEnrolsAndThePackagesTestsAreListed() {
        Instamojo.answerPaid(true);
        MainActivity main = logIn("asha@example.com", "secret1");
        checkout(main, "Engineering Test Series");
        payWithInstamojo(main);
        waitUntil("the enrolment", () -> !server.rows("enrolments", "studentid", "1", "packageid", "1").isEmpty());
        assertEquals("999", server.row("payments", "studentid", "1").get("amount").getAsString());

        main.displayView(2);
        waitUntil("the series test", () -> shown(main) instanceof sylarix.master.fragments.TestFragment
                && shown(main).getView().<ListView>findViewById(R.id.list).getAdapter().getCount() == 4);
        TestListTest.position(shown(main).getView().findViewById(R.id.list), "Series Test 1");
    }
}
