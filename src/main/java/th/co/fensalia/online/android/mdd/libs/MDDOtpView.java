/*
 * Builds, in code alone, a scrollable screen that stacks a header, a mobile-number row, a request
 * button, a note and a hidden box holding a masked numeric password field and a confirm button.
 * Every visible string is picked from a Thai or an English resource by the lang field, so lang is
 * set in the constructor before init builds the views. No click listeners are set here. The
 * buttons, fields and hidden box get ids from IDS and are later reached through findViewById. The
 * number field pairs a pattern filter with a text watcher that keeps it in 3-3-4 hyphenated form,
 * and getPhoneNumber and isValidPhoneNumber read that text back.
 */
package th.co.fensalia.online.android.mdd.libs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings("unused")
class MDDOtpView extends LinearLayout
{
	/**
	 * Thai text is chosen only when this equals "TH" exactly; any other value, including "th",
	 * selects the English strings.
	 */
	private String lang = "EN";
	
	public MDDOtpView(Context context, String lang) {
		super(context);
		// Assigned before init because every panel builder reads lang while choosing its text.
		this.lang = lang;
		init(context);
    }
	
	private void init(Context context)
	{
		LinearLayout allPanel = new LinearLayout(context);
		allPanel.setOrientation(LinearLayout.VERTICAL);
		allPanel.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// The order of these addView calls is the top-to-bottom order on screen, with the hidden
		// password box last.
		allPanel.addView(getTitlePanel(context, lang));
		allPanel.addView(getMobileNumberPanel(context));
		allPanel.addView(getPasswordButton(context));
		allPanel.addView(getNoteLabel(context));
		allPanel.addView(getOtpPanel(context));
		
        // A ScrollView takes a single direct child, so the panels are gathered in allPanel first
        // and only that layout is added.
        ScrollView scView = new ScrollView(context);
        scView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        scView.addView(allPanel);
        addView(scView);
	}
	
	private View getTitlePanel(Context context, String lang)
	{
		// The header is a RelativeLayout: the logo sits at the left, vertically centred; the
		// hidden panel is pinned right; the title is centred in the parent.
		RelativeLayout panel = new RelativeLayout(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.setMargins(0, (int)getResources().getDimension(R.dimen.packageList_header_margin), 0, (int)getResources().getDimension(R.dimen.dtac_padding_5));
		panel.setLayoutParams(params);
		panel.setBackgroundResource(R.drawable.bg_blue);
		
		RelativeLayout.LayoutParams paramsLogo = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        paramsLogo.addRule(RelativeLayout.CENTER_VERTICAL);
        paramsLogo.setMargins((int)getResources().getDimension(R.dimen.defult_magin), 0, 0, 0);
        ImageView logo = new ImageView(context);
        logo.setLayoutParams(paramsLogo);
        logo.setImageResource(R.drawable.logo_dtac);
        
        RelativeLayout.LayoutParams paramstestPanel = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        paramstestPanel.setMargins(0, 0, (int)getResources().getDimension(R.dimen.defult_magin), 0);
        paramstestPanel.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        paramstestPanel.addRule(RelativeLayout.CENTER_VERTICAL);
        LinearLayout testPanel = new LinearLayout(context);
        testPanel.setLayoutParams(paramstestPanel);
        testPanel.setGravity(Gravity.CENTER);
        // Starts GONE with no children added here; its id lets it be looked up later.
        testPanel.setVisibility(View.GONE);
        testPanel.setId(IDS.package_act_testPanel.getId());
        
        RelativeLayout.LayoutParams paramsTitle = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        paramsTitle.addRule(RelativeLayout.CENTER_IN_PARENT);
        DTACTextViewBL textTitle = new DTACTextViewBL(context);
        textTitle.setSingleLine();
       	textTitle.setTextColor(Color.WHITE);
    	textTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dtac_font_L));
    	textTitle.setLayoutParams(paramsTitle);
    	textTitle.setPadding(0, 0, 0, (int)getResources().getDimension(R.dimen.packageList_amount));
    	if(lang.equals("TH"))
        	textTitle.setText(getResources().getString(R.string.package_regis_th));
        else
        	textTitle.setText(getResources().getString(R.string.package_regis_en));
    	
    	// RelativeLayout draws later children over earlier ones, so the centred title, added last,
    	// sits above the logo and the right-hand panel.
    	panel.addView(logo);
		panel.addView(testPanel);
		panel.addView(textTitle);
		return panel;
	}
	
	private View getMobileNumberPanel(Context context)
	{
		DTACTextViewBL labelPhone = new DTACTextViewBL(context);
		LinearLayout.LayoutParams labelPhoneParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		labelPhoneParams.setMargins(0, 0, (int)getResources().getDimension(R.dimen.defult_magin), 0);
		labelPhone.setLayoutParams(labelPhoneParams);
		if(lang.equals("TH"))
			labelPhone.setText(context.getString(R.string.mobile_number_th));
		else
			labelPhone.setText(context.getString(R.string.mobile_number_en));
		labelPhone.setTextColor(context.getResources().getColor(R.color.gray));
		labelPhone.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dtac_font_18));
	    
		EditText edtMobileNumber = new EditText(context); 
		edtMobileNumber.setId(IDS.otp_act_edt_mobileNumber.getId());
		edtMobileNumber.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		edtMobileNumber.setBackgroundColor(Color.TRANSPARENT);
		// Width 0 with weight 1 lets the field take all width left in the row after the label.
		edtMobileNumber.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		edtMobileNumber.setSingleLine(true);
		edtMobileNumber.setEllipsize(TextUtils.TruncateAt.END);
        edtMobileNumber.setHintTextColor(getResources().getColor(R.color.dtac_blue));
        edtMobileNumber.setHint(R.string.hint_phone);
		edtMobileNumber.setInputType(InputType.TYPE_CLASS_PHONE);
		edtMobileNumber.setTextColor(getResources().getColor(R.color.dtac_blue));
		// Set the cursor drawable through the private TextView field
	    try
		{
			@SuppressWarnings("rawtypes")
			Class tvClass = Class.forName("android.widget.TextView");  
			Field f = tvClass.getDeclaredField("mCursorDrawableRes");  
			f.setAccessible(true);  
			f.set(edtMobileNumber, R.drawable.edt_blue_cursor);  
		} catch (Exception e){}
		
	    edtMobileNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dtac_font_22));
	    
	    // The watcher adds and removes hyphens after each change, while the filters below decide
	    // whether a change is allowed at all.
	    edtMobileNumber.addTextChangedListener(new PhoneNumberTextWatcher());
		// The cap of 12 is 10 digits plus two hyphens, as in 081-234-5678; filters run in array
		// order, so the pattern filter sees each edit first.
		edtMobileNumber.setFilters(new InputFilter[] {new PhoneNumberFilter(), new InputFilter.LengthFilter(12)});

		LinearLayout panelMobileNumber = new LinearLayout(context);
		panelMobileNumber.setPadding((int)getResources().getDimension(R.dimen.defult_magin),
                (int)getResources().getDimension(R.dimen.defult_magin),
                (int)getResources().getDimension(R.dimen.defult_magin),
                (int)getResources().getDimension(R.dimen.defult_magin));
		panelMobileNumber.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		panelMobileNumber.setBackgroundResource(R.drawable.phone_box);
		panelMobileNumber.setGravity(Gravity.CENTER_VERTICAL);
		panelMobileNumber.addView(labelPhone);
		panelMobileNumber.addView(edtMobileNumber);
		
		return panelMobileNumber;
	}
	
	private View getPasswordButton(Context context)
	{
		LinearLayout.LayoutParams btnPasswordParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		btnPasswordParams.setMargins(0, (int)getResources().getDimension(R.dimen.defult_magin), (int)getResources().getDimension(R.dimen.defult_magin), (int)getResources().getDimension(R.dimen.dtac_padding_5));
		btnPasswordParams.gravity = Gravity.RIGHT;
		Button btnPassword = new Button(context);
		btnPassword.setIncludeFontPadding(false);
		// readFont is called for each button, but the cached font file is written only on the
		// first call that finds it missing.
		btnPassword.setTypeface(readFont(R.raw.drac2013rg));
		btnPassword.setLayoutParams(btnPasswordParams);
		btnPassword.setId(IDS.otp_act_btn_getPassword.getId());
		btnPassword.setBackgroundResource(R.drawable.button_get_pwd);
		if(lang.equals("TH"))
			btnPassword.setText(getResources().getString(R.string.get_pwd_th));
        else
        	btnPassword.setText(getResources().getString(R.string.get_pwd_en));
		btnPassword.setTextColor(getResources().getColor(R.color.white));
		btnPassword.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dtac_font_18));
	    return btnPassword;
	}
	
	private View getNoteLabel(Context context)
	{
		DTACTextViewRG labelPhone = new DTACTextViewRG(context);
		LinearLayout.LayoutParams labelPhoneParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		labelPhoneParams.setMargins((int)getResources().getDimension(R.dimen.dtac_padding_5), (int)getResources().getDimension(R.dimen.dtac_padding_5), 
				(int)getResources().getDimension(R.dimen.dtac_padding_5), (int)getResources().getDimension(R.dimen.dtac_padding_5));
        labelPhone.setLayoutParams(labelPhoneParams);
        if(lang.equals("TH"))
			labelPhone.setText(context.getString(R.string.note_th));
		else
			labelPhone.setText(context.getString(R.string.note_en));
		labelPhone.setTextColor(context.getResources().getColor(R.color.gray));
		labelPhone.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dtac_font_12));
	    return labelPhone;
	}
	
	private View getOtpPanel(Context context)
	{
		// Builds the password row and the confirm button inside a fixed-size box that starts
		// hidden.
		DTACTextViewBL labelPassword = new DTACTextViewBL(context);
		LinearLayout.LayoutParams labelPasswordParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        labelPassword.setPadding(0, 0, (int)getResources().getDimension(R.dimen.dtac_padding_10), 0);
		labelPassword.setLayoutParams(labelPasswordParams);
		if(lang.equals("TH"))
			labelPassword.setText(context.getString(R.string.pwd_th));
		else
			labelPassword.setText(context.getString(R.string.pwd_en));
		labelPassword.setTextColor(context.getResources().getColor(R.color.gray));
		labelPassword.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dtac_font_18));
	    
		EditText edtPassword = new EditText(context); 
		edtPassword.setId(IDS.otp_act_edt_password.getId());
		edtPassword.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		edtPassword.setBackgroundColor(Color.TRANSPARENT);
		edtPassword.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		edtPassword.setSingleLine(true);
		edtPassword.setEllipsize(TextUtils.TruncateAt.END);
        edtPassword.setHintTextColor(getResources().getColor(R.color.dtac_blue));
        edtPassword.setHint(R.string.hint_pwd);
		edtPassword.setInputType(InputType.TYPE_CLASS_NUMBER);
		// Digits only, shown masked.
		edtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
		edtPassword.setTextColor(getResources().getColor(R.color.dtac_blue));
		// Set the cursor drawable through the private TextView field
	    try
		{
			@SuppressWarnings("rawtypes")
			Class tvClass = Class.forName("android.widget.TextView");  
			Field f = tvClass.getDeclaredField("mCursorDrawableRes");  
			f.setAccessible(true);  
			f.set(edtPassword, R.drawable.edt_blue_cursor);  
		} catch (Exception e){}
		
	    edtPassword.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dtac_font_22));
	    
	    LinearLayout passwordPanel = new LinearLayout(context);
		LinearLayout.LayoutParams passwordPanelParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		passwordPanelParams.setMargins(0, 0, 0, (int)getResources().getDimension(R.dimen.dtac_padding_10));
		passwordPanel.setLayoutParams(passwordPanelParams);
		passwordPanel.setBackgroundResource(R.drawable.pwd_box);
		passwordPanel.setGravity(Gravity.CENTER_VERTICAL);
		passwordPanel.setPadding((int)getResources().getDimension(R.dimen.dtac_padding_10), 0, (int)getResources().getDimension(R.dimen.dtac_padding_10), 0);
		passwordPanel.addView(labelPassword);
		passwordPanel.addView(edtPassword);
		
		LinearLayout.LayoutParams btnConfirmParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		btnConfirmParams.setMargins(0, 0, 0, (int)getResources().getDimension(R.dimen.dtac_padding_10));
		btnConfirmParams.gravity = Gravity.RIGHT;
		Button btnConfirm = new Button(context);
		btnConfirm.setIncludeFontPadding(false);
		btnConfirm.setTypeface(readFont(R.raw.drac2013rg));
		btnConfirm.setLayoutParams(btnConfirmParams);
		btnConfirm.setId(IDS.otp_act_btn_confirm.getId());
		btnConfirm.setBackgroundResource(R.drawable.button_signin);
		if(lang.equals("TH"))
			btnConfirm.setText(getResources().getString(R.string.confirm_th));
        else
        	btnConfirm.setText(getResources().getString(R.string.confirm_en));
		btnConfirm.setTextColor(getResources().getColor(R.color.white));
		btnConfirm.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dtac_font_L));
		
		LinearLayout otpPanel = new LinearLayout(context);
		// Hidden until displayOtpPanel(true); GONE rather than INVISIBLE, so the box takes no
		// space while hidden.
		otpPanel.setVisibility(View.GONE);
		otpPanel.setId(IDS.otp_act_panel_otp.getId());
		LinearLayout.LayoutParams otpPanelParams = new LinearLayout.LayoutParams((int)getResources().getDimension(R.dimen.dtac_popupbox_width), (int)getResources().getDimension(R.dimen.dtac_popupbox_height));
		otpPanelParams.setMargins((int)getResources().getDimension(R.dimen.defult_magin_double), 0, (int)getResources().getDimension(R.dimen.defult_magin_double), (int)getResources().getDimension(R.dimen.dtac_padding_5));
		otpPanelParams.gravity = Gravity.CENTER_HORIZONTAL;
		otpPanel.setLayoutParams(otpPanelParams);
		otpPanel.setOrientation(LinearLayout.VERTICAL);
		otpPanel.setBackgroundResource(R.drawable.popover_box);
		otpPanel.setGravity(Gravity.BOTTOM);
		otpPanel.setPadding((int)getResources().getDimension(R.dimen.dtac_padding_10), 0, (int)getResources().getDimension(R.dimen.dtac_padding_10), 0);
		otpPanel.addView(passwordPanel);
		otpPanel.addView(btnConfirm);
		
	    return otpPanel;
	}
	
	public void displayOtpPanel(boolean show)
    {
    	// The box is looked up by id on every call, which works once init has added it to this
    	// view.
    	if(show)
			this.findViewById(IDS.otp_act_panel_otp.getId()).setVisibility(View.VISIBLE);
		else
			this.findViewById(IDS.otp_act_panel_otp.getId()).setVisibility(View.GONE);
    }
	
	public String getPhoneNumber()
	{
		// Expects a non-empty number that starts with 0, the form the filter enforces.
		String phoneNumber = ((EditText) this.findViewById(IDS.otp_act_edt_mobileNumber.getId())).getText().toString();
		phoneNumber = phoneNumber.replaceAll("-", "");
		// The leading 0 is replaced by 66; for example "081-234-5678" becomes "0812345678" and
		// then "66812345678".
		return "66" + phoneNumber.substring(1, phoneNumber.length());
	}
	
	public boolean isValidPhoneNumber()
	{
		// For example, "081-234-5678" drops its hyphens to "0812345678", which has 10 characters,
		// so it is valid.
		String phoneNumber = ((EditText) this.findViewById(IDS.otp_act_edt_mobileNumber.getId())).getText().toString();
		boolean result = true;
		
		// Null, empty or whitespace-only text is invalid before any length check.
		if(isInvalidStringWithSpacebar(phoneNumber))
			return false;
        
		phoneNumber = phoneNumber.replaceAll("-", "");
        if(phoneNumber.startsWith("+"))
			phoneNumber = "0" + phoneNumber.substring(3);
        
		result = phoneNumber.length() == 10;
		return result;
	}
	
	private boolean isInvalidStringWithSpacebar(String strCheck)
	{     
		// Null, empty and all-space strings all count as invalid.
		return (strCheck == null || strCheck.isEmpty() || strCheck.trim().isEmpty());
	}
	
	// Copies the raw font resource to the app's private cache directory once and loads the typeface from that file
	@SuppressWarnings("unused")
	private Typeface readFont(int resource)
	{
		Typeface tf_obj = null;
		// The font is copied under the app cache directory; if that folder neither exists nor can
		// be created, no font is loaded and null is returned.
		String path = getContext().getCacheDir().getAbsolutePath() + "/.dtactempfolder";
		File f = new File(path);
		if(f.exists() || f.mkdirs())
		{
			String outPath = path + "/.tmp.rg.raw";
			File f2 = new File(outPath);
			// The file is written only when missing, and its name does not depend on resource, so
			// once the file exists any later call loads that file whatever resource is passed.
			if(!f2.exists())
			{
                try (InputStream is = getResources().openRawResource(resource);
                        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(outPath)))
                {
                    // The buffer is sized from available(), and the loop copies chunk by chunk
                    // until read returns no more bytes.
                    byte[] buffer = new byte[is.available()];
                    int l = 0;
                    while((l = is.read(buffer)) > 0)
						bos.write(buffer, 0, l);
                } catch (IOException e)
				{
                    // On a write failure the partial file is dropped, the method returns null, and
                    // no typeface is loaded.
                    f2.delete();
                    return tf_obj;
                }
			}
			// Loaded from the cached file on every call, including the calls that find it already
			// written.
			tf_obj = Typeface.createFromFile(outPath);
		}
		return tf_obj;
	}
	
	// Accepts only input that still fits the 0XX-XXX-XXXX pattern
	class PhoneNumberFilter extends NumberKeyListener 
	{
		/**
		 * The nested optional groups make every prefix of ddd-ddd-dddd a full match, such as "0",
		 * "081-" or "081-23"; hyphens are allowed only as the 4th and 8th characters, and at most
		 * four digits may follow the second one.
		 */
		private Pattern mPattern = Pattern
		        .compile("^\\d{1,1}(\\d{1,1}(\\d{1,1}(\\-(\\d{1,1}(\\d{1,1}(\\d{1,1}(\\-(\\d{1,1}(\\d{1,1}(\\d{1,1}(\\d{1,1}?)?)?)?)?)?)?)?)?)?)?)?");
		@Override
		public int getInputType() 
		{
			// Reports the phone input class to the keyboard.
			return InputType.TYPE_CLASS_PHONE;
		}
		
		@Override
		protected char[] getAcceptedChars() 
		{
			// The filter method below does not call the superclass filter, so while filtering it
			// is the pattern, not this list, that decides which characters are kept.
			return new char[] {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '-'};
		}
		
		@Override
		public CharSequence filter(CharSequence source, int sourceStart, int sourceEnd, Spanned destination, int destinationStart,
		        int destinationEnd) 
		{
			// An edit at position 0 is checked only when the inserted text is exactly "0", so
			// typing "8" into an empty field is rejected and the number always starts with 0.
			if(destinationStart != 0 || source.toString().equals("0")) 
			{
				// The text the field would hold after the edit: the part before the change, the
				// new text, then the part after the change.
				String textToCheck = destination.subSequence(0, destinationStart).toString()
				                        + source.subSequence(sourceStart, sourceEnd)
				                        + destination.subSequence(destinationEnd, destination.length()).toString();
				Matcher matcher = mPattern.matcher(textToCheck);
				// A text that fails the full match is still kept when the matcher ran into the end
				// of the input.
				if(!matcher.matches() && !matcher.hitEnd()) 
				{
					return "";
				}
			} 
			else 
			{
				return "";
			}
			return null;
		}
    }
	
	// Inserts hyphens while typing and removes a hyphen together with its neighbouring digit
	class PhoneNumberTextWatcher implements TextWatcher 
	{
		/**
		 * Set while afterTextChanged edits the text itself; those edits call back into this
		 * watcher at once, and the flag makes both callbacks ignore them.
		 */
		private boolean isFormatting;
	    /**
	     * Records in beforeTextChanged that the pending change removes one hyphen, so
	     * afterTextChanged can also remove the digit next to it.
	     */
	    private boolean deletingHyphen;
	    /**
	     * Index the removed hyphen had; after the removal, the digit that followed it has moved to
	     * this index.
	     */
	    private int hyphenStart;
	    /**
	     * True for backspace, where the cursor sat just after the hyphen; false for forward
	     * delete, where it sat just before it.
	     */
	    private boolean deletingBackward;
	    
	    @Override
	    public void beforeTextChanged(CharSequence s, int start, int count, int after) 
	    {
	        if (!isFormatting) 
	        {
	            int selStart = Selection.getSelectionStart(s);
	            int selEnd = Selection.getSelectionEnd(s);
	            
	            // Counts as a hyphen deletion only when exactly one character is removed, nothing
	            // is inserted, that character is '-', the text was longer than one character and
	            // no range was selected.
	            if (s.length() > 1 && count == 1 && after == 0 && s.charAt(start) == '-' && selStart == selEnd) 
	            {
	                deletingHyphen = true;
	                hyphenStart = start;
	                
	                // Backspace leaves the cursor right after the deleted character; forward
	                // delete leaves it at start.
	                if (selStart == start + 1) 
	                {
	                    deletingBackward = true;
	                } 
	                else 
	                {
	                    deletingBackward = false;
	                }
	            } 
	            else 
	            {
	                // Any other change clears the flag, so an older hyphen deletion cannot leak
	                // into a later edit.
	                deletingHyphen = false;
	            }
	        }
	    }
	
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) 
		{
		
	    }
	
	    @Override
	    public void afterTextChanged(Editable text) 
	    {
	        if (!isFormatting) 
	        {
	            isFormatting = true;
	            
	            // The hyphenStart > 0 check keeps a backward delete from reaching index -1.
	            if (deletingHyphen && hyphenStart > 0) 
	            {
	                if (deletingBackward) 
	                {
	                    if (hyphenStart - 1 < text.length()) 
	                    {
	                        // Backspace on "081-2" with the cursor at 4 removes '-' at 3, giving
	                        // "0812"; removing index 2 gives "082", and the check below then makes
	                        // it "082-".
	                        text.delete(hyphenStart - 1, hyphenStart);
	                    }
	                } 
	                else if (hyphenStart < text.length()) 
	                {
	                    // Forward delete on "081-234" with the cursor at 3 gives "081234";
	                    // removing index 3 drops the '2', leaving "08134".
	                    text.delete(hyphenStart, hyphenStart + 1);
	                }
	            }
	            
	            // A hyphen follows the third and the sixth digit: "081" becomes "081-" and
	            // "081-234" becomes "081-234-". This runs after deletions too, whenever the length
	            // lands on 3 or 7.
	            if (text.length() == 3 || text.length() == 7) 
	            {
	                text.append('-');
	            }
	            // Cleared only after all edits here are done, so the nested callbacks they trigger
	            // stay ignored.
	            isFormatting = false;
	        }
	    }
	}
}
