/*
 * Builds one row of a package list entirely in code: a white vertical layout holding a detail
 * panel and then a thin divider line. The constructor builds the tree through nested builders.
 * getDetailPanel calls getDescPanel, getUnitPanel and getTextExcludeVatPanel, and getUnitPanel
 * goes on through getPricePanel to getSubPricePanel. Most text views are given ids from IDS and no
 * text, so their content has to be set on them after construction. Only the currency label and the
 * VAT note get text here, picked by the language passed to the constructor. That language must be
 * stored before the builders run, because two of them read it.
 */
package th.co.fensalia.online.android.mdd.libs;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

class MDDPackageListItemView extends LinearLayout{
	/**
	 * Used by every builder to create child views; the constructor sets it before any builder
	 * runs.
	 */
	private Context context;
	/**
	 * The only child view kept as a field. getDetailPanel assigns it, so it is null until the
	 * constructor has built that panel.
	 */
	private DTACTextViewRG textPromotion;
	/**
	 * Compared with "TH" in getSubPricePanel and getTextExcludeVatPanel. Any other value,
	 * including the "EN" default, selects the English strings. The constructor overwrites this
	 * default, so a null language would make those equals calls throw.
	 */
	private String lang = "EN";

	public MDDPackageListItemView(Context context,String language){
		super(context);
		this.context = context;
		this.lang = language;
		
		// AbsListView.LayoutParams is the params type a list view uses for its item views. The row
		// takes full width, with height wrapped to its content.
		AbsListView .LayoutParams params = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
	    this.setLayoutParams(params);
	    this.setBackgroundColor(Color.WHITE);
	    this.setOrientation(LinearLayout.VERTICAL);
	    
	    // The order of these addView calls sets the stacking: details on top, divider below.
	    this.addView(getDetailPanel());
	    this.addView(getLine());
	}
	
private View getLine() {
		
		ImageView line = new ImageView(context);

		MarginLayoutParams imgParams = new MarginLayoutParams(
				LayoutParams.MATCH_PARENT, 2);
		// The top margin of defult_magin separates the divider from the detail text. getDimension
		// returns float pixels, and the cast truncates them to int.
		imgParams.setMargins(0, (int)getResources().getDimension(R.dimen.defult_magin), 0, 0);
		// Wrapping the margin params in LinearLayout.LayoutParams copies width, height and margins
		// into the params type this row's vertical LinearLayout expects.
		line.setLayoutParams(new LinearLayout.LayoutParams(imgParams));
		line.setBackgroundColor(getResources().getColor(R.color.medium_violet_red));

		return line;
	}
private View getDetailPanel(){
		
		LinearLayout panel = new LinearLayout(context);
		panel.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
		panel.setBackgroundColor(Color.WHITE);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setGravity(Gravity.CENTER_VERTICAL);
		// Padding is set on left, top and right only. The bottom stays 0, and the divider's own
		// top margin supplies the gap below the last text.
		panel.setPadding((int)getResources().getDimension(R.dimen.defult_magin), (int)getResources().getDimension(R.dimen.defult_magin), (int)getResources().getDimension(R.dimen.defult_magin), 0); 
		
		textPromotion = new DTACTextViewRG(context);
		textPromotion.setId(IDS.packagelist_promotion.getId());
		ViewGroup.LayoutParams paramsTextPromotion = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		textPromotion.setLayoutParams(paramsTextPromotion);
		textPromotion.setTextColor(Color.BLACK);
		// COMPLEX_UNIT_PX is used because getDimension already returns pixels; the default sp unit
		// would scale the size a second time.
		textPromotion.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dtac_font_Mp));
		
		
		panel.addView(textPromotion);
		// Vertical order inside the panel: promotion text, description, then unit with the price
		// row, then the VAT note.
		panel.addView(getDescPanel());
	
		panel.addView(getUnitPanel());
		panel.addView(getTextExcludeVatPanel());
		
		return panel;
	}
private View getDescPanel(){
		
		LinearLayout panel = new LinearLayout(context);
		LinearLayout.LayoutParams panelParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		// Margins only on top and right; the left edge relies on the parent panel's padding.
		panelParam.setMargins(0,(int)getResources().getDimension(R.dimen.defult_magin),(int)getResources().getDimension(R.dimen.defult_magin),0);
		panel.setLayoutParams(panelParam);
		panel.setOrientation(LinearLayout.VERTICAL);
		
		
		DTACTextViewRG textDesc = new DTACTextViewRG(context);
		textDesc.setId(IDS.packagelist_desc.getId());
		ViewGroup.LayoutParams paramsDesc = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		textDesc.setLayoutParams(paramsDesc);
		textDesc.setTextColor(getResources().getColor(R.color.black));
		textDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dtac_font_Mp));
		// The description starts GONE and takes no space until its visibility is changed.
		textDesc.setVisibility(View.GONE);
		
		panel.addView(textDesc);
		
		
		
		return panel;
	}

	private View getUnitPanel() {
		LinearLayout panel = new LinearLayout(context);
		panel.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		panel.setOrientation(LinearLayout.VERTICAL);

		DTACTextViewBL textUnit = new DTACTextViewBL(context);
		textUnit.setId(IDS.packagelist_unit.getId());
		LinearLayout.LayoutParams paramsUnit = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		paramsUnit.setMargins(0, (int)context.getResources().getDimension(R.dimen.defult_magin), 0, 0);
		// The unit text hugs the left edge of its vertical panel, above the price row.
		paramsUnit.gravity = Gravity.LEFT;
		textUnit.setTextColor(Color.BLACK);
		textUnit.setLayoutParams(paramsUnit);
		textUnit.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dtac_font_M));

		panel.addView(textUnit);
		panel.addView(getPricePanel());

		return panel;
	}

	private View getPricePanel() {
		
		LinearLayout panel = new LinearLayout(context);
		
		panel.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
		// No orientation is set, so this row lays out horizontally: price, then the sub-price
		// column, then the subscription button panel.
		panel.setGravity(Gravity.CENTER_VERTICAL);
		
		
		
		DTACTextViewRG textPrice = new DTACTextViewRG(context);
		textPrice.setId(IDS.packagelist_price.getId());
		
		textPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dtac_font_XXXL));
		textPrice.setTextColor(getResources().getColor(R.color.cerulean));
		
		LinearLayout panelText = new LinearLayout(context);
		// As the last child with MATCH_PARENT width, this panel fills whatever width the price and
		// sub-price leave. RIGHT gravity then pushes the button to the far end of the row.
		panelText.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
		panelText.setGravity(Gravity.RIGHT);
		
		DTACTextViewBL textSubscription = new DTACTextViewBL(context);
		textSubscription.setId(IDS.packagelist_subscription.getId());
		LinearLayout.LayoutParams paramsTextSubscription = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		textSubscription.setLayoutParams(paramsTextSubscription);
		textSubscription.setGravity(Gravity.CENTER);
		textSubscription.setBackgroundResource(R.drawable.bt_subscription);
		textSubscription.setTextColor(Color.WHITE);
		textSubscription.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dtac_font_L));
		panelText.addView(textSubscription);
		
		panel.addView(textPrice);
		panel.addView(getSubPricePanel());
		panel.addView(panelText);
		
		return panel;
	}

	private View getSubPricePanel() {
		LinearLayout panel = new LinearLayout(context);
		LinearLayout.LayoutParams paramsSubprice = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		panel.setLayoutParams(paramsSubprice);
		// Setting gravity after setLayoutParams still takes effect, because the view holds this
		// same params object. CENTER_VERTICAL centres the column within the horizontal price row.
		paramsSubprice.gravity = Gravity.CENTER_VERTICAL;
		panel.setGravity(Gravity.CENTER_VERTICAL);
		panel.setOrientation(LinearLayout.VERTICAL);

		DTACTextViewRG textSubPrice = new DTACTextViewRG(context);
		textSubPrice.setId(IDS.packagelist_subprice.getId());
		textSubPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dtac_font_Mp));
		textSubPrice.setTextColor(getResources().getColor(R.color.cerulean));
		textSubPrice.setGravity(Gravity.BOTTOM);
		// With font padding off, the explicit top paddings of the sub-price (defult_magin_half)
		// and of the currency label (packageList_amount) alone set the spacing of the two stacked
		// lines.
		textSubPrice.setIncludeFontPadding(false);
		textSubPrice.setPadding(0, (int)context.getResources().getDimension(R.dimen.defult_magin_half), 0, 0);
		
		
		DTACTextViewRG textCurrency = new DTACTextViewRG(context);
		textCurrency.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dtac_font_Mp));
		textCurrency.setTextColor(Color.BLACK);
		textCurrency.setGravity(Gravity.TOP);
		textCurrency.setIncludeFontPadding(false);
		textCurrency.setPadding(0, (int)context.getResources().getDimension(R.dimen.packageList_amount), 0, 0);
		// Only an exact, case-sensitive "TH" picks the Thai baht string; every other value falls
		// to English.
		if(lang.equals("TH")) {
			textCurrency.setText(getResources().getString(R.string.package_bath_th));
		}else {
			textCurrency.setText(getResources().getString(R.string.package_bath_en));
		}
		
		panel.addView(textSubPrice);
		panel.addView(textCurrency);

		return panel;
	}
	
	private View getTextExcludeVatPanel() {
		DTACTextViewRG tvExcludeVat = new DTACTextViewRG(context);

		tvExcludeVat.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dtac_font_S));
		tvExcludeVat.setTextColor(getResources().getColor(R.color.black));
		// Same TH-or-English choice as the currency label. This view has no id, and it is returned
		// as the panel itself, not wrapped in a layout.
		tvExcludeVat.setText(lang.equals("TH") ? getResources().getString(R.string.package_price_exclude_vat_th) : getResources().getString(R.string.package_price_exclude_vat) );
		
		return tvExcludeVat;
	}

}
