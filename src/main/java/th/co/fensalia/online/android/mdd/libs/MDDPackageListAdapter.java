/*
 * Adapter that turns a list of ModelPackageAttributes into rows built by MDDPackageListItemView,
 * keeping a ViewHolder as each row's tag so the id lookups happen once per row. For each row it
 * splits the price, shows the localized name, unit and description, and sets two listeners: a row
 * tap that expands or collapses the description, and a subscribe tap that sends a statistic
 * request and then asks for confirmation before calling subPackage on the hosting activity. The
 * lang value picks Thai text when it equals "TH"; appId and stamp are used only to build the
 * statistic request.
 */
package th.co.fensalia.online.android.mdd.libs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;

import org.json.JSONObject;

/**
 *
 * @description Android package list
 */
class MDDPackageListAdapter extends BaseAdapter{

    private Context context;
    private ArrayList<ModelPackageAttributes> packages;
    private String lang = "EN";
    private String appId, stamp;

    /**
     * A null package list is replaced with an empty one, so getCount returns 0 instead of failing.
     * The list is stored as given, so later changes to it appear after notifyDataSetChanged.
     */
    public MDDPackageListAdapter(Context context, ArrayList<ModelPackageAttributes> packages, String lang, String appId, String stamp ) {
        super();
        this.context = context;
        this.packages = packages;
        if(this.packages == null)
            this.packages = new ArrayList<ModelPackageAttributes>();
        this.appId = appId;
        this.stamp = stamp;
        this.lang = lang;
    }

    @Override
    public int getCount() {
        return packages.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // A new row is built and its six text views are looked up once by their IDS ids; a
        // recycled row reuses the holder saved in its tag.
        if(convertView == null){
            viewHolder = new ViewHolder();
            convertView = new MDDPackageListItemView(context, lang);
            viewHolder.promotion = (TextView) convertView.findViewById(IDS.packagelist_promotion.getId());
            viewHolder.unit = (TextView) convertView.findViewById(IDS.packagelist_unit.getId());
            viewHolder.desc = (TextView) convertView.findViewById(IDS.packagelist_desc.getId());
            viewHolder.price = (TextView) convertView.findViewById(IDS.packagelist_price.getId());
            viewHolder.subPrice = (TextView) convertView.findViewById(IDS.packagelist_subprice.getId());
            viewHolder.subscription = (TextView) convertView.findViewById(IDS.packagelist_subscription.getId());
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Guards against a position past the end of the list; such a row is returned with whatever
        // content it already had.
        if(packages.size() > position ) {
            final ModelPackageAttributes packageAttributes = packages.get(position);
            AQuery aq = new AQuery(convertView);
            String price = packageAttributes.getPrice();

            // The price is split at the first dot into whole and fraction parts, and the fraction
            // is padded once to two digits. For example "129.5" gives "129" and ".50", and
            // "129.00" gives "129" and ".00". A value with no dot after the first character, or
            // one containing "-", shows "- " with no fraction.
            if (price != null && price.indexOf(".") > 0 && !price.contains("-")) {
                String subprice = price.substring(price.indexOf("."), price.length());
                price = price.substring(0, price.indexOf("."));
                aq.id(viewHolder.price).text(price);
                if(subprice.length() < 3){
                    subprice +="0";
                }
                aq.id(viewHolder.subPrice).text(subprice);
            } else {
                aq.id(viewHolder.price).text("- ");
                aq.id(viewHolder.subPrice).text("");
            }

            // English details are the default, and any lang other than "TH" keeps them.
            ModelPackageDetalList detail = packageAttributes.getDetalLists("EN");

            if (lang.equals("TH")) {
                detail = packageAttributes.getDetalLists("TH");
                aq.id(viewHolder.subscription).text(context.getResources().getString(R.string.package_subscription_th));
            } else {
                aq.id(viewHolder.subscription).text(context.getResources().getString(R.string.package_subscription));
            }

            final String title = detail.getName();
            // A recycled row that was expanded starts collapsed for its new package.
            if(viewHolder.desc.getVisibility() == View.VISIBLE){
                viewHolder.desc.setVisibility(View.GONE);
                viewHolder.promotion.setTypeface(Utility.readFont(context, R.raw.drac2013rg));
            }
            // The collapsed state shows the name followed by the down-arrow string.
            aq.id(viewHolder.promotion).text(title + " " + context.getResources().getString(R.string.arrow_down));
            aq.id(viewHolder.unit).text(detail.getUnit());
            aq.id(viewHolder.desc).text(detail.getDescription());

            // Listeners are set again on every bind, so a recycled row's closures capture the
            // package and title of its current position.
            aq.id(viewHolder.subscription).clicked(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The statistic request goes out on the subscribe tap itself, before the
                    // dialog appears and whichever button is then chosen.
                    sendStatistic(packageAttributes.getPackCode(), packageAttributes.getPackType(), packageAttributes.getPrice(), packageAttributes.getOffCode(), packageAttributes.getOffTrack());
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    // Not cancelable, so the user must press one of the two buttons; Cancel only
                    // closes the dialog.
                    builder.setCancelable(false);
                    builder.setTitle(title);

                    String dialogMessage = context.getResources().getString(R.string.dialog_comfrim_desc_en);
                    String dialogConfrim = context.getResources().getString(R.string.comfrim_en);
                    String dialogCancel = context.getResources().getString(R.string.cancel_en);
                    if(lang.equals("TH")){
                        dialogMessage = context.getResources().getString(R.string.dialog_comfrim_desc_th);
                        dialogConfrim = context.getResources().getString(R.string.comfrim_th);
                        dialogCancel = context.getResources().getString(R.string.cancel_th);
                    }
                    builder.setMessage(dialogMessage);
                    builder.setNegativeButton(dialogCancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {}
                    });

                    builder.setPositiveButton(dialogConfrim, new DialogInterface.OnClickListener() {
                        // Confirm casts context to MDDPackageListActivity, so this adapter must be
                        // created with that activity as its context, or the tap throws
                        // ClassCastException.
                        public void onClick(DialogInterface dialog, int which) {
                            ((MDDPackageListActivity)context).subPackage(packageAttributes.getPackCode(),packageAttributes.getPackType(), packageAttributes.getOffCode(), packageAttributes.getOffTrack(), packageAttributes.getPrice(), true);
                        }
                    });
                    builder.create().show();
                }
            });

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Collapse hides the description, returns to the regular font and appends the
                    // down arrow only if it is missing, so repeated collapses do not stack arrows.
                    // Expand shows the description, switches to the light font and shows the bare
                    // title.
                    if(viewHolder.desc.getVisibility() == View.VISIBLE){
                        viewHolder.desc.setVisibility(View.GONE);
                        viewHolder.promotion.setTypeface(Utility.readFont(context, R.raw.drac2013rg));
                        String promotionText = viewHolder.promotion.getText().toString();
                        if(promotionText.indexOf(context.getResources().getString(R.string.arrow_down)) == -1)
                            viewHolder.promotion.append(" " + context.getResources().getString(R.string.arrow_down));
                    }else{
                        viewHolder.desc.setVisibility(View.VISIBLE);
                        viewHolder.promotion.setTypeface(Utility.readFont(context, R.raw.dtac2013lt));
                        viewHolder.promotion.setText(title);
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * Fire-and-forget: the reply is handed to a AjaxCallback and nothing here reads it.
     */
    private void sendStatistic(String packageCode, String packageType, String packagePrice, String offCode, String offTrack) {
        // Utility.getCode(appId) supplies the time and code values that go to RequestStat along
        // with stamp and the package fields; RequestStat builds the URL and parameters.
        ModelCode code = Utility.getCode(appId);
        RequestStat req = new RequestStat(URLS.SAVE_STATE.GETURL_S(false), code.getRtime(), code.getCode(), stamp, packageCode, packageType, offCode, offTrack, packagePrice);
        new AQuery(context).ajax(req.getUrl(), req.getParams(), JSONObject.class, new AjaxCallback());
    }

    /**
     * Per-row cache of the views found once when the row is first created in getView.
     */
    static class ViewHolder {
        TextView promotion;
        TextView unit;
        TextView desc;
        TextView price;
        TextView subPrice;
        TextView subscription;
        ImageView toggleButton;
    }
}
