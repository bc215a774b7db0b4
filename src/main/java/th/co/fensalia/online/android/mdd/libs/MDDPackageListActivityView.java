/*
 * Builds the whole package-list screen in code as a vertical stack of three parts: a blue title
 * bar, a balance strip that starts hidden, and a list area. Each view that other code must reach
 * later gets an id from IDS, so callers look views up by id rather than holding references; only
 * textNumber is kept as a field, for setSubrNumb. The lang value, set before any panel is built,
 * picks Thai strings when it equals "TH" and English otherwise. getPocketView is public and builds
 * a separate balance panel on each call from getSubTitleLeft and getSubTitleRight.
 */
package th.co.fensalia.online.android.mdd.libs;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

/**
 * @description android mdd package list
 */

class MDDPackageListActivityView extends LinearLayout {

    /**
     * Subscriber-number text in the title bar; assigned by getTitlePanel during construction, so
     * it is non-null once the constructor returns.
     */
    private DTACTextViewBL textNumber;
    /**
     * Language code; "TH" selects Thai resources and any other value selects English. Every
     * builder calls lang.equals, so the lang given to the constructor must not be null.
     */
    private String lang = "EN";
    private Context context;

    /**
     * Both fields are set before the three builders run, because each builder reads context and
     * lang. The add order fixes the vertical order: title bar, then balance strip, then the list
     * area filling the rest of the height.
     */
    public MDDPackageListActivityView(Context context, String lang) {
        super(context);
        this.context = context;
        this.lang = lang;
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setBackgroundColor(Color.WHITE);
        setOrientation(LinearLayout.VERTICAL);

        addView(getTitlePanel());
        addView(getSubTitle());
        addView(getListPanel());
    }

    /**
     * Stacks three full-size children in a RelativeLayout: the list, the empty-list text and the
     * loading panel. Later children draw on top, so the white loading panel covers both of the
     * others until something changes visibility through the ids set here.
     */
    private View getListPanel() {
        RelativeLayout panel = new RelativeLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        panel.setLayoutParams(params);

        ListView listView = new ListView(context);
        listView.setId(IDS.package_act_listview.getId());
        listView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        listView.setDivider(null);
        // The FUP alert panel becomes the list's first row; it is added here, before any adapter
        // is set, which older Android releases require for header views.
        listView.addHeaderView(getFUPAlertPanel());

        LinearLayout loadingPanel = new LinearLayout(context);
        loadingPanel.setId(IDS.package_act_loadingPanel.getId());
        loadingPanel.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loadingPanel.setBackgroundColor(Color.WHITE);
        loadingPanel.setOrientation(LinearLayout.VERTICAL);
        loadingPanel.setGravity(Gravity.CENTER);
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        DTACTextViewRG textLoading = new DTACTextViewRG(context);
        // Loading label chosen by lang, shown under the spinner with a half-margin gap above it.
        textLoading.setText(getResources().getString(lang.equals("TH") ? R.string.loading_th : R.string.loading_en));
        textLoading.setGravity(Gravity.CENTER);
        textLoading.setPadding(0, getResources().getDimensionPixelSize(R.dimen.defult_magin_half), 0, 0);
        loadingPanel.addView(progressBar);
        loadingPanel.addView(textLoading);
        
        // Empty-list message sized to fill the whole area, so centered gravity puts the text in
        // the middle of it.
        DTACTextViewRG textNoitem = new DTACTextViewRG(context);
        textNoitem.setId(IDS.package_act_textNoitem.getId());
        textNoitem.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dtac_font_L));
        textNoitem.setGravity(Gravity.CENTER);
        textNoitem.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        textNoitem.setTextColor(getResources().getColor(R.color.ocean_boat_blue));
        if(lang.equals("TH"))
            textNoitem.setText(getResources().getString(R.string.noitem_th));
        else
            textNoitem.setText(getResources().getString(R.string.noitem_en));

        // Add order matters: loadingPanel goes last, so it is drawn above listView and textNoitem.
        panel.addView(listView);
        panel.addView(textNoitem);
        panel.addView(loadingPanel);
        return panel;
    }

    /**
     * Blue title bar: logo pinned left, a hidden test panel pinned right, and a centered column
     * with the title over the subscriber number. The top and bottom margins both come from
     * packageList_header_margin.
     */
    private View getTitlePanel() {
        RelativeLayout panel = new RelativeLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(0, (int)getResources().getDimension(R.dimen.packageList_header_margin), 0, (int)getResources().getDimension(R.dimen.packageList_header_margin));
        panel.setLayoutParams(params);
        panel.setBackgroundResource(R.drawable.bg_blue);
        
        RelativeLayout.LayoutParams paramsLogo = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        paramsLogo.addRule(RelativeLayout.CENTER_VERTICAL);
        paramsLogo.setMargins((int)getResources().getDimension(R.dimen.defult_magin), 0, 0, 0);
        ImageView logo = new ImageView(context);
        logo.setLayoutParams(paramsLogo);
        logo.setImageResource(R.drawable.logo_dtac);

        // testPanel is right-aligned and GONE, so it takes no space until something finds it by
        // IDS.package_act_testPanel and shows it.
        RelativeLayout.LayoutParams paramstestPanel = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        paramstestPanel.setMargins(0, 0, (int)getResources().getDimension(R.dimen.defult_magin), 0);
        paramstestPanel.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        paramstestPanel.addRule(RelativeLayout.CENTER_VERTICAL);
        
        LinearLayout testPanel = new LinearLayout(context);
        testPanel.setLayoutParams(paramstestPanel);
        testPanel.setGravity(Gravity.CENTER);
        testPanel.setVisibility(View.GONE);
        testPanel.setId(IDS.package_act_testPanel.getId());

        LinearLayout titlePanel = new LinearLayout(context);
        titlePanel.setOrientation(LinearLayout.VERTICAL);
        titlePanel.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams paramsTitle = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        paramsTitle.addRule(RelativeLayout.CENTER_IN_PARENT);
        titlePanel.setLayoutParams(paramsTitle);

        DTACTextViewBL textTitle = new DTACTextViewBL(context);
        textTitle.setSingleLine();
        textTitle.setTextColor(Color.WHITE);
        textTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dtac_font_L));
        textTitle.setLayoutParams(paramsTitle);
        // This bottom padding and textNumber's top padding use the same dimension, so together
        // they leave a gap of twice packageList_amount between the title and the number.
        textTitle.setPadding(0, 0, 0, (int) getResources().getDimension(R.dimen.packageList_amount));
        if(lang.equals("TH"))
            textTitle.setText(getResources().getString(R.string.package_regis_th));
        else
            textTitle.setText(getResources().getString(R.string.package_regis_en));

        // Starts with no text; setSubrNumb fills it in after construction.
        textNumber = new DTACTextViewBL(context);
        textNumber.setId(IDS.package_act_textNumber.getId());
        textNumber.setSingleLine();
        textNumber.setTextColor(Color.WHITE);
        textNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dtac_font_M));
        textNumber.setLayoutParams(paramsTitle);
        textNumber.setPadding(0, (int) getResources().getDimension(R.dimen.packageList_amount), 0, 0);
        
        titlePanel.addView(textTitle);
        titlePanel.addView(textNumber);
        panel.addView(logo);
        panel.addView(testPanel);
        panel.addView(titlePanel);
        return panel;
    }

    /**
     * Sets the subscriber number shown under the title; a null argument leaves the current text
     * unchanged.
     */
    public void setSubrNumb(String subrNumb){
        if(textNumber != null && subrNumb != null)
            textNumber.setText(subrNumb);
    }

    /**
     * Horizontal strip of back arrow, pager and next arrow on a black background, hidden at start.
     * The weights add up to the weightSum of 10: 0.8 for each arrow plus 8.4 for the pager, so on
     * a 1000px-wide strip each arrow gets 80px and the pager gets 840px.
     */
    private View getSubTitle() {
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setWeightSum(10);

        ImageView imvBack = new ImageView(getContext());
        imvBack.setImageResource(R.drawable.ic_back);
        ImageView imvNext = new ImageView(getContext());
        imvNext.setImageResource(R.drawable.ic_next);

        imvBack.setScaleType(ScaleType.FIT_CENTER);
        imvBack.setId(IDS.package_act_imv_back.getId());
        imvNext.setScaleType(ScaleType.FIT_CENTER);
        imvNext.setId(IDS.package_act_imv_next.getId());
        
        // Width 0 lets the weight alone decide each arrow's width; this one params object is given
        // to both arrows, so they share weight 0.8 and centered gravity.
        LinearLayout.LayoutParams paramImages = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
        paramImages.weight = 0.8f;
        paramImages.gravity = Gravity.CENTER;
        imvNext.setPadding((int)getResources().getDimension(R.dimen.defult_magin_half), 0, (int)getResources().getDimension(R.dimen.defult_magin), 0);
        imvBack.setPadding((int)getResources().getDimension(R.dimen.defult_magin_half), 0, (int)getResources().getDimension(R.dimen.defult_magin), 0);
        imvNext.setLayoutParams(paramImages);
        imvBack.setLayoutParams(paramImages);

        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setBackgroundResource(R.drawable.bg_black);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        
        linearLayout.addView(imvBack);

        // Pager that sizes itself to its content's height, reachable through
        // IDS.package_act_vp_pocket.
        ViewPagerWrapContentHeight vVpPocket = new ViewPagerWrapContentHeight(getContext());

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
        params.weight = 8.4f;
        vVpPocket.setLayoutParams(params);
        vVpPocket.setId(IDS.package_act_vp_pocket.getId());

        linearLayout.addView(vVpPocket);
        linearLayout.addView(imvNext);
        linearLayout.setId(IDS.packagelist_mainBalancePanel.getId());
        // Hidden until something makes the strip visible through IDS.packagelist_mainBalancePanel.
        linearLayout.setVisibility(View.GONE);
        return linearLayout;
    }

    /**
     * Builds one balance panel: the paid icon, then the title and expiry column, then the balance
     * block. Each call makes new views, and the title, expiry and balance texts start empty; only
     * the currency label gets text here.
     */
    public View getPocketView(){
        ImageView iconpaid = new ImageView(context);
        iconpaid.setImageResource(R.drawable.img_iph_menuleft_icon_paid);
        LinearLayout panel = new LinearLayout(context);
        panel.setGravity(Gravity.CENTER_VERTICAL);
        panel.addView(iconpaid);
        panel.addView(getSubTitleLeft());
        panel.addView(getSubTitleRight());
        panel.setId(IDS.packagelist_mainBalancePanel.getId());
        return panel;
    }

    /**
     * Vertical column with the main title on top and the expiry date below it, inside its own
     * LinearLayout. Both texts are single-line, white and medium size, and are empty until set
     * through their ids.
     */
    private View getSubTitleLeft(){
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        DTACTextViewLT textTitle = new DTACTextViewLT(context);
        textTitle.setId(IDS.package_act_mainTitle.getId());
        textTitle.setSingleLine();
        textTitle.setTextColor(Color.WHITE);
        textTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dtac_font_M));
        LinearLayout panelText = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        DTACTextViewLT textExpire = new DTACTextViewLT(context);
        textExpire.setId(IDS.package_act_mainDateExpire.getId());
        textExpire.setSingleLine();
        textExpire.setTextColor(Color.WHITE);
        textExpire.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dtac_font_M));
        panelText.addView(textExpire);
        panel.addView(textTitle);
        panel.addView(panelText);
        return panel;
    }

    /**
     * Right-hand balance block: a right-aligned column holding the sub-balance over the currency
     * label, and the large balance text placed just left of that column. The LEFT_OF rule points
     * at IDS.package_act_mainSubBalanceLayout, so subPanel must carry that id for the balance to
     * sit beside it.
     */
    private  View getSubTitleRight(){
        RelativeLayout panel = new RelativeLayout(context);
        panel.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        panel.setPadding((int) getResources().getDimension(R.dimen.defult_magin_half), 0, 0, 0);
        
        LinearLayout subPanel = new LinearLayout(context);
        subPanel.setGravity(Gravity.CENTER_VERTICAL);
        subPanel.setOrientation(LinearLayout.VERTICAL);
        subPanel.setId(IDS.package_act_mainSubBalanceLayout.getId());
        RelativeLayout.LayoutParams paramsSubPanel = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        paramsSubPanel.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        paramsSubPanel.addRule(RelativeLayout.CENTER_VERTICAL);
        subPanel.setLayoutParams(paramsSubPanel);
        
        LinearLayout.LayoutParams paramsSubBalance = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The sub-balance's bottom margin and the currency label's top margin are both
        // packageList_amount, which separates the two lines.
        paramsSubBalance.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.packageList_amount));
        DTACTextViewRG textSubBalance = new DTACTextViewRG(context);
        textSubBalance.setId(IDS.package_act_mainSubBalance.getId());
        textSubBalance.setSingleLine();
        textSubBalance.setTextColor(Color.WHITE);
        textSubBalance.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dtac_font_M));
        textSubBalance.setLayoutParams(paramsSubBalance);

        LinearLayout.LayoutParams paramsTextBath = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        paramsTextBath.setMargins(0, (int) getResources().getDimension(R.dimen.packageList_amount), 0, 0);
        
        DTACTextViewRG textBath = new DTACTextViewRG(context);
        textBath.setSingleLine();
        textBath.setLayoutParams(paramsTextBath);
        textBath.setTextColor(Color.WHITE);
        textBath.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dtac_font_M));
        if (lang.equals("TH"))
            textBath.setText(getResources().getString(R.string.package_bath_th));
        else
            textBath.setText(getResources().getString(R.string.package_bath_en));

        subPanel.addView(textSubBalance);
        subPanel.addView(textBath);

        RelativeLayout.LayoutParams paramTextBalanceParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        paramTextBalanceParam.addRule(RelativeLayout.LEFT_OF, IDS.package_act_mainSubBalanceLayout.getId());
        paramTextBalanceParam.addRule(RelativeLayout.CENTER_VERTICAL);

        // Large balance figure in XXL size, given in pixels, starting empty and drawn with the
        // font read from the raw resource drac2013rg.
        AutoResizeTextView textBalance = new AutoResizeTextView(context);
        textBalance.setLayoutParams(paramTextBalanceParam);
        textBalance.setId(IDS.package_act_mainBalance.getId());
        textBalance.setSingleLine();
        textBalance.setTextColor(Color.WHITE);
        textBalance.setGravity(Gravity.CENTER_VERTICAL);
        textBalance.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dtac_font_XXL));
        textBalance.setText("");
        textBalance.setTypeface(Utility.readFont(context, R.raw.drac2013rg));

        panel.addView(subPanel);
        panel.addView(textBalance);

        return panel;
    }

    /**
     * Header row for the list: a FrameLayout with the section background color, an image stretched
     * over it with FIT_XY, and on top a padded column holding the title and description. The root
     * uses AbsListView.LayoutParams because it is added as a ListView header.
     */
    private View getFUPAlertPanel(){
        FrameLayout mainLayout = new FrameLayout(context); 
        mainLayout.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // One half-margin value is reused for the column's padding, for its side margins and for
        // the gap above the description.
        int padding = getResources().getDimensionPixelSize(R.dimen.defult_magin_half); 
        mainLayout.setBackgroundColor(getResources().getColor(R.color.fup_section_bg));
        mainLayout.setId(IDS.package_act_fup_alert.getId());
        
        ImageView ivBackground = new ImageView(context);
        ivBackground.setId(IDS.package_act_fup_alert_background.getId());
        ivBackground.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ivBackground.setScaleType(ImageView.ScaleType.FIT_XY);
        ivBackground.setAdjustViewBounds(true);
        LinearLayout.LayoutParams ivParams = (LinearLayout.LayoutParams) ivBackground.getLayoutParams();
        ivParams.gravity = Gravity.CENTER;
        mainLayout.addView(ivBackground);
        
        LinearLayout fupMessageLayout = new LinearLayout(context);
        FrameLayout.LayoutParams fupLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        fupLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        fupLayoutParams.setMargins(padding, 0, padding, 0);
        fupMessageLayout.setPadding(padding, padding, padding, padding);
        fupMessageLayout.setLayoutParams(fupLayoutParams);
        fupMessageLayout.setOrientation(LinearLayout.VERTICAL);
        
        DTACTextViewLT fupTitle = new DTACTextViewLT(context);
        fupTitle.setId(IDS.package_act_fup_alert_title.getId());
        fupTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dtac_font_Mp));
        fupTitle.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        fupTitle.setTextColor(getResources().getColor(R.color.white));
        // Title text is chosen by lang; the description gets no text here and is reachable through
        // IDS.package_act_fup_alert_descirption.
        if(lang.equals("TH"))
            fupTitle.setText(getResources().getString(R.string.fup_section_title_th));
        else 
            fupTitle.setText(getResources().getString(R.string.fup_section_title));
        
        DTACTextViewRG fupDescription = new DTACTextViewRG(context);
        fupDescription.setId(IDS.package_act_fup_alert_descirption.getId());
        fupDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dtac_font_M));
        LinearLayout.LayoutParams fupDescriptionParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        fupDescriptionParams.setMargins(0, padding, 0, 0);
        fupDescription.setLayoutParams(fupDescriptionParams);
        fupDescription.setTextColor(getResources().getColor(R.color.white));
       
        fupMessageLayout.addView(fupTitle);
        fupMessageLayout.addView(fupDescription);
        
        mainLayout.addView(fupMessageLayout);
        
        return mainLayout;
    }
}
