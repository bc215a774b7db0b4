package th.co.fensalia.online.android.mdd.libs;

class ZAjaxCallback<T> extends ZAbstractAjaxCallback<T, ZAjaxCallback<T>> {

}
