/*
 * Checks the rules behind the ad jobs under Robolectric, using the host activity from StandInTest.
 * These are the daily close limit kept by AdManager in the close-count table, that table surviving
 * an upgrade and unreadable rows, toggle counting, the banner parser's handling of partial JSON,
 * and the round trip of parsed models through preferences.
 */
package th.co.fensalia.online.android.mdd.libs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules that the ad jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class AdRulesTest extends StandInTest {

	@Test
	public void closeCountRestartsOnANewDayAndLimitsWithinTheDay() {
		AdManager manager = AdManager.getInstance(new MDDAdView(host));
		CriteriaCountCloseAdDB db = new CriteriaCountCloseAdDB(host, true);
		// This row is dated on a past day with five closes, which must not count toward today's
		// limit.
		ModelDBCountCloseAd yesterday = new ModelDBCountCloseAd();
		yesterday.setTelNo(manager.getTelNo());
		yesterday.setLastUpdated("20200101");
		yesterday.setCountClose(5);
		db.insert(yesterday);
		// With a limit of 2, the first start is allowed, one close still allows it, and the second
		// close reaches the limit.
		manager.setMaxAdClosePerDay(2);

		assertTrue(manager.checkStartAd());
		// After the check no row for "-" is found: the past day's count was not carried over.
		assertNull(db.findObjByTelNo("-"));
		manager.onCloseAd();
		assertTrue(manager.checkStartAd());
		manager.onCloseAd();
		assertFalse(manager.checkStartAd());

		// With no maximum kept, closes do not limit.
		manager.resetData();
		manager.onCloseAd();
		manager.onCloseAd();
		manager.onCloseAd();
		// The count is three, not five: resetData also cleared today's two earlier closes.
		assertEquals(3, db.findObjByTelNo("-").getCountClose());
		assertTrue(manager.checkStartAd());
		db.closeConnection();
	}

	@Test
	public void closeCountTableIsMadeAgainOnUpgradeAndReadPastSkippedRows() throws Exception {
		DatabaseHelper helper = new DatabaseHelper(host);
		// The upgrade from version 1 to 2 makes the table again, so the inserts below start from
		// an empty table.
		helper.onUpgrade(helper.getWritableDatabase(), 1, 2);
		helper.close();
		// This subclass makes getObject return null for the row named "skipped".
		CriteriaCountCloseAdDB db = new CriteriaCountCloseAdDB(host, true) {
			@Override
			public ModelDBCountCloseAd getObject(Cursor cursor) {
				return "skipped".equals(cursor.getString(0)) ? null : super.getObject(cursor);
			}
		};
		// The skipped row goes in first, so findAll has to move past a null result to reach "-".
		for (String telNo : new String[] {"skipped", "-"}) {
			ModelDBCountCloseAd row = new ModelDBCountCloseAd();
			row.setTelNo(telNo);
			db.insert(row);
		}
		// Read on a worker, so that a read that never ends fails the test.
		FutureTask<List<ModelDBCountCloseAd>> all = new FutureTask<List<ModelDBCountCloseAd>>(db::findAll);
		Thread reader = new Thread(all);
		// A daemon thread keeps a reader stuck in a loop from holding the JVM open after the test
		// fails.
		reader.setDaemon(true);
		reader.start();
		// Only one row comes back, because the null from the skipped row is left out of the list.
		assertEquals(1, all.get(10, TimeUnit.SECONDS).size());
		db.closeConnection();
	}

	@Test
	public void toggleCountStartsAtOneAndAddsOnePerShow() {
		ModelToggleCount counts = new ModelToggleCount();
		counts.saveToggleCount("B01");
		counts.saveToggleCount("B02");
		counts.saveToggleCount("B01");
		// B01 was saved twice and B02 once: the first save stores 1 and each later save adds 1.
		assertEquals(Map.of("B01", 2, "B02", 1), counts.gethToggleCount());
	}

	@Test
	public void bannerParserToleratesMissingParts() throws Exception {
		// With only a stamp given, status and banner stay null and parsing does not fail.
		ModelAd bare = ParserBanner.parserAd(new JSONObject("{\"stamp\":\"ST1\"}"));
		assertNull(bare.getStatus());
		assertNull(bare.getBanner());
		assertEquals("ST1", bare.getStamp());

		// A data object without bannerList gives no banner at all.
		assertNull(ParserBanner.parserAd(new JSONObject("{\"data\":{}}")).getBanner());
		// An empty bannerList gives a banner object whose image list is empty.
		assertTrue(ParserBanner.parserAd(new JSONObject("{\"data\":{\"bannerList\":{}}}")).getBanner().getAdImage().isEmpty());

		// The non-object entries 1 and 2 in both arrays are skipped, and the missing
		// maxIgnoreTimes and toggle delay default to 0.
		ModelBanner banner = ParserBanner.parserAd(new JSONObject(
				"{\"data\":{\"bannerList\":{\"bannerAttributes\":[1,{\"bannerId\":\"X\",\"imageList\":[2,{\"lang\":\"TH\",\"image\":\"t.png\"}]}]}}}")).getBanner();
		assertEquals(0, banner.getMaxIgnoreTimes());
		assertEquals(1, banner.getAdImage().size());
		ModelAdImage image = banner.getAdImage().get(0);
		assertEquals(0, image.getToggleDelay());
		assertEquals("t.png", image.getImage("TH").getUrl());
		// A language with no image gives null, with no fallback to another language.
		assertNull(image.getImage("EN"));
	}

	@Test
	public void modelsSurviveTheTripThroughPreferences() throws Exception {
		ModelAd ad = ParserBanner.parserAd(new JSONObject("{\"stamp\":\"ST1\",\"status\":{\"resType\":\"S\"},\"data\":{\"bannerList\":{\"maxIgnoreTimes\":3,"
				+ "\"bannerAttributes\":[{\"bannerId\":\"B01\",\"imageList\":[{\"lang\":\"EN\",\"image\":\"e.png\"}]}]}}}"));
		// The read-back checks nested values too: the status, the banner's ignore limit and the EN
		// image address.
		SharePref.putModel(host, "ad", ad);
		ModelAd back = (ModelAd) SharePref.getModel(host, "ad");
		assertEquals("ST1", back.getStamp());
		assertEquals("S", back.getStatus().getResType());
		assertEquals(3, back.getBanner().getMaxIgnoreTimes());
		assertEquals("e.png", back.getBanner().getAdImage().get(0).getImage("EN").getUrl());

		// Storing null reads back as null, the same as a key that was never written.
		SharePref.putModel(host, "ad", (Serializable) null);
		assertNull(SharePref.getModel(host, "ad"));
		assertNull(SharePref.getModel(host, "never"));
	}
}
