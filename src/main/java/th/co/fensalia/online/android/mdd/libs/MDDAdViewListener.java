/*
 * Callbacks an ad view fires when a load starts or ends, and on ad clicks.
 */
package th.co.fensalia.online.android.mdd.libs;

public interface MDDAdViewListener
{
	void onAdStart(MDDAdView mddAdView);

	void onAdFinish(MDDAdView mddAdView, MDDMessage data);

	void onAdClick(MDDAdView mddAdView);
}
