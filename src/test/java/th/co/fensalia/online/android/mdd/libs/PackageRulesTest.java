/*
 * These tests check the pieces the package list is built from without a banner click. They cover
 * the request codes from Utility, which decrypt back to rtime plus the app id, and ParserPackage
 * turning JSON into a ModelPackage. They also cover MDDPackageListAdapter rebinding a reused row
 * and the formatting of MDDOtpView's phone field. Every test uses the plain host activity from
 * StandInTest.
 */
package th.co.fensalia.online.android.mdd.libs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.text.Editable;
import android.text.SpannableString;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules that the package list jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class PackageRulesTest extends StandInTest {

	@Test
	public void requestCodesDecryptWithTheirKeys() throws Exception {
		// The key is 16 characters, the length of an AES-128 key when each character is one byte.
		// Decrypting the code with it gives rtime followed by the app id.
		ModelCode code = Utility.getCode("horoworld");
		assertEquals(16, code.getKey().length());
		assertEquals(code.getRtime() + "horoworld", SecurityUtil.aesDecrypt(code.getCode(), code.getKey()));

		// A subscription code is made under the key passed in. It decrypts with that key and
		// throws under the ordinary request key.
		ModelCode subscribe = Utility.getCodeSubPack("4821093746501928", "horoworld");
		assertEquals(subscribe.getRtime() + "horoworld", SecurityUtil.aesDecrypt(subscribe.getCode(), "4821093746501928"));
		assertThrows(Exception.class, () -> SecurityUtil.aesDecrypt(subscribe.getCode(), code.getKey()));
	}

	@Test
	public void packageParserFiltersPocketsAndToleratesMissingParts() throws Exception {
		// Of the pockets, sms with balance - is dropped, while Main with - and bonus with 5 are
		// kept, leaving two. A detail list holding only EN is still returned when TH is asked for.
		ModelPackage full = ParserPackage.packageParser(new JSONObject("{\"data\":{\"code\":\"ab\",\"packageList\":{\"subrNumb\":\"081\","
				+ "\"pockets\":[{\"name\":\"sms\",\"balance\":\"-\"},{\"name\":\"Main\",\"balance\":\"-\"},{\"name\":\"bonus\",\"balance\":\"5\"}],"
				+ "\"packageAttributes\":[{\"packCode\":\"P\",\"detailList\":[{\"lang\":\"EN\",\"name\":\"Daily\"}]}]}}}"));
		// With no status in the answer the status is null, and with no educationSection the
		// section is null.
		assertNull(full.getStatus());
		assertEquals("ab", full.getCode());
		assertNull(full.getPackageList().getEducationSection());
		assertEquals(2, full.getPackageList().getModelPockets().size());
		assertEquals("Main", full.getPackageList().getModelPockets().get(0).getName());
		assertEquals("Daily", full.getPackageList().getPackageAttributes().get(0).getDetalLists("TH").getName());

		// data without packageList gives a null list and an empty code. An empty pockets array
		// gives an empty list, while missing packageAttributes gives null. Missing data throws
		// JSONException.
		ModelPackage empty = ParserPackage.packageParser(new JSONObject("{\"data\":{\"educationSection\":{}}}"));
		assertNull(empty.getPackageList());
		assertEquals("", empty.getCode());
		ModelPackage noPockets = ParserPackage.packageParser(new JSONObject("{\"data\":{\"packageList\":{\"pockets\":[]}}}"));
		assertTrue(noPockets.getPackageList().getModelPockets().isEmpty());
		assertNull(noPockets.getPackageList().getPackageAttributes());
		assertThrows(JSONException.class, () -> ParserPackage.packageParser(new JSONObject("{}")));
	}

	@Test
	public void recycledRowShowsOnlyItsOwnPackage() throws Exception {
		ModelPackage two = ParserPackage.packageParser(new JSONObject("{\"data\":{\"packageList\":{\"packageAttributes\":["
				+ "{\"packCode\":\"P\",\"price\":\"129.50\",\"detailList\":[{\"lang\":\"EN\",\"name\":\"Month\"}]},"
				+ "{\"packCode\":\"Q\",\"price\":\"-\",\"detailList\":[{\"lang\":\"EN\",\"name\":\"Free\"}]}]}}}"));
		// Row 0 is priced 129.50, so its subprice shows .50 before the row is reused for package
		// Q, which is priced -.
		MDDPackageListAdapter adapter = new MDDPackageListAdapter(host, two.getPackageList().getPackageAttributes(), "EN", "horoworld", "ST1");
		View row = adapter.getView(0, null, null);
		assertEquals(".50", ((TextView) row.findViewById(IDS.packagelist_subprice.getId())).getText().toString());
		row.performClick();
		// The row's font is copied into the app's own cache, not to shared storage.
		assertFalse(new File(Environment.getExternalStorageDirectory(), ".dtactempfolder").exists());

		// Passing row back as the convert view returns that same view, rebound for Q: the price
		// reads "- " and the subprice is emptied rather than left at .50.
		assertEquals(row, adapter.getView(1, row, null));
		assertEquals("- ", ((TextView) row.findViewById(IDS.packagelist_price.getId())).getText().toString());
		assertEquals("", ((TextView) row.findViewById(IDS.packagelist_subprice.getId())).getText().toString());
	}

	@Test
	public void phoneFieldKeepsTheNumberPattern() {
		MDDOtpView otp = new MDDOtpView(host, "EN");
		EditText phone = (EditText) otp.findViewById(IDS.otp_act_edt_mobileNumber.getId());
		// A first digit other than 0 is rejected, so the field stays empty.
		phone.append("8");
		assertEquals("", phone.getText().toString());
		// A keyboard may hand the first zero over as styled text.
		phone.append(new SpannableString("0"));
		assertEquals("0", phone.getText().toString());
		phone.setText("");
		// Eleven digits are typed but only ten are kept, shown as 081-234-5678. getPhoneNumber
		// swaps the leading 0 for 66.
		for (char digit : "08123456789".toCharArray()) {
			phone.append(String.valueOf(digit));
		}
		assertEquals("081-234-5678", phone.getText().toString());
		assertTrue(otp.isValidPhoneNumber());
		assertEquals("66812345678", otp.getPhoneNumber());

		// Backspace over a hyphen takes the digit before it too.
		Editable text = phone.getText();
		// Starting from 081-234-5678, deleting positions 8 to 12 leaves 081-234-. Deleting the
		// hyphen at 7 then leaves 081-23 rather than 081-234, which is no longer a valid number.
		text.delete(8, 12);
		assertEquals("081-234-", text.toString());
		phone.setSelection(text.length());
		text.delete(7, 8);
		assertEquals("081-23", text.toString());
		assertFalse(otp.isValidPhoneNumber());
	}
}
