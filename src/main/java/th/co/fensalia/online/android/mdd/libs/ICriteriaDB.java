/*
 * Generic base for table access over the DatabaseHelper database. Subclasses name the table and
 * columns, turn models into value arrays and turn cursor rows back into models. This class opens
 * the connection and runs the shared inserts, queries, updates and deletes. The constructor opens
 * a readable or writable handle into database, and every query and write method uses it. After
 * closeConnection, the open methods must be called again before further use. Several methods catch
 * and print failures, returning 0, an empty list or a default instead of throwing.
 */
package th.co.fensalia.online.android.mdd.libs;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class ICriteriaDB<T> {

	protected SQLiteDatabase database;
	protected DatabaseHelper dbHelper;
	protected Context context;
	
	/**
	 * The connection is opened before context is stored, and a null context is never kept. If
	 * opening fails, the exception is printed and database stays null, so later queries fail.
	 */
	public ICriteriaDB(Context context, boolean writeable) {
		if(writeable){
			openWriteConnection(context);
		} else {
			openReadConnection(context);
		}
		if(context != null){
			this.context = context;
		}
	}
	
	protected void openReadConnection(Context context){
		// Closing first releases any earlier helper and handle, so reopening does not leave two
		// connections open.
		closeConnection();
		try{
			dbHelper = new DatabaseHelper(context);
			database = dbHelper.getReadableDatabase();
		}catch(Exception ex){
			ex.printStackTrace();
		}
		
	}
	
	protected void openWriteConnection(Context context){
		closeConnection();
		try{
			dbHelper = new DatabaseHelper(context);
			database = dbHelper.getWritableDatabase();
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	public void closeConnection(){
		if (database != null) {
			database.close();
		}
		if (dbHelper != null) {
			dbHelper.close();
		}
	}
	
 	public abstract String getTableName();
 	
	public abstract long insert(T model);

	public abstract long update(T model);

	public abstract long update(List<T> models);

	public abstract long delete(T model);

	public abstract String[] getColumns();

	protected abstract String[] getValuesForInsert(T model);
	
	protected abstract String[] getValuesForUpdate(T model);
	
	public abstract T getObject(Cursor cur);

	protected abstract String[] getColumnForInsert();

	/**
	 * Models are inserted one at a time, and the row id of the last insert is returned (SQLite
	 * gives -1 for a failed row). An exception stops the loop, keeps the rows already written and
	 * returns the last id reached. A null or empty list returns 0.
	 */
	public long insert(List<T> models) {
		long lastInsertId = 0;
		if (models != null && !models.isEmpty()) {
			try {
				for (T model : models) {
					String[] lValues = getValuesForInsert(model);
					lastInsertId = this.insertData(getTableName(), getColumnForInsert(), lValues );
				}

			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		return lastInsertId;
	}
	
	/**
	 * Returns 1 after trying every model, whatever each delete returned, and returns -1 for a null
	 * or empty list.
	 */
	public long delete(List<T> models) {
		if (models != null && !models.isEmpty()) {
			for (T model : models) {
				delete(model);
			}
			return 1;
		} else {
			return -1;
		}
	}

	public String getSqlFindAll() {
		return "SELECT * FROM " + getTableName();
	}
	
	public List<T> findAll() {
		Cursor cur = null;
		List<T> arrayLists = null;
		try {
			cur = database.rawQuery(getSqlFindAll(), null);

			arrayLists = new ArrayList<T>();
			// No rows gives the immutable Collections.emptyList, while rows give a mutable
			// ArrayList. Rows that getObject maps to null are skipped.
			if( cur != null && cur.getCount() != 0) {
				cur.moveToFirst();
				while (!cur.isAfterLast()) {
					T obj = getObject(cur);
					if(obj != null){
						arrayLists.add(obj);
					}
					cur.moveToNext();
				}
			}
			else{
				arrayLists = Collections.emptyList();
			}
		} catch (Exception e) {
			e.printStackTrace();
			arrayLists = Collections.emptyList();
		} finally{
			if (cur != null) {
				cur.close();
			}
		}

		return arrayLists;
	}
	
   	/**
   	 * Unlike findAll, this returns null when nothing matches, keeps null objects from getObject
   	 * and lets query exceptions propagate. The cursor is still closed in finally.
   	 */
   	public List<T> findObjByColumns( String[] columns, String[] value)
	{
		Cursor cur = null;
		try
		{
			String sql = getSqlFindByColumnName(columns);
			cur = database.rawQuery(sql, value );
			
			if( cur == null || cur.getCount() == 0)
				return null;
			
			cur.moveToFirst();

			List<T> arrayListModels = new ArrayList<T>();
			while( cur.isAfterLast() == false)
			{
				arrayListModels.add(getObject(cur));
				cur.moveToNext();
			}
			return arrayListModels;
		}
		finally
		{
			if( cur != null )
				cur.close();
		}
	}
   	
 	/**
 	 * Only the first matching row is mapped, and null is returned when nothing matches.
 	 */
 	public T findObjByColumn( String[] columns, String[] value)
	{
		Cursor cur = null;
		try
		{
			String sql = getSqlFindByColumnName(columns);
			cur = database.rawQuery(sql, value );
			
			if( cur == null || cur.getCount() == 0)
				return null;
			
			cur.moveToFirst();
			return getObject(cur);
		}
		finally
		{
			if( cur != null )
				cur.close();
		}

	}
 	
 	/**
 	 * Columns {"telNo","countAd"} give "SELECT * FROM <table> WHERE telNo=? AND countAd=?". Values
 	 * bind to the placeholders in that same order. An empty array leaves a dangling " WHERE ".
 	 */
 	private String getSqlFindByColumnName( String[] columuNames )
	{
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT * FROM " + getTableName() + " WHERE " );

		for(int i=0;i < columuNames.length ; i++ )
		{
			sb.append (columuNames[i]+"=?" );
			if( i < columuNames.length-1)
				sb.append(" AND ");
		}
		LogManager.d(getClass(), "getSqlFindByColumnName() > " + sb.toString());
		return sb.toString();
	}
 	
	/**
	 * values must line up with columns by index. Integer values are stored as integers and every
	 * other value is cast to String, so another type, such as Long, throws ClassCastException.
	 * Returns the new row id, or -1.
	 */
	public long insertData( String tableName, String[] columns, Object[] values ) throws Exception
	{
		ContentValues contentValues = new ContentValues();
		for( int i=0; i<columns.length ;i++)
		{
			if (values[i] instanceof Integer) {
				contentValues.put(columns[i], (Integer) values[i]);
			}
			else {
				contentValues.put(columns[i], (String) values[i]);
			}
			
		}
		
		return database.insert( tableName, null, contentValues);
	}
	
	/**
	 * Updates the given columns of the rows matching the where clause; returns -1 when no columns are given.
	 */
	public int updateData(String tableName,String[] columnsName,Object[] columsValue,String WhereClause,String[] values) throws Exception{
		ContentValues contentValues = new ContentValues();
		if(columnsName!=null){
			for( int i=0; i<columnsName.length ;i++)
			{
				if (columsValue[i] instanceof Integer) {
					contentValues.put(columnsName[i], (Integer) columsValue[i]);
				}
				else {
					contentValues.put(columnsName[i], (String) columsValue[i]);
				}
				
			}
			
			// Returns the number of rows changed.
			return database.update(tableName, contentValues, WhereClause, values);
		}
		return -1;
	}
	
	public long replaceData( String tableName, String[] columns, String[] values ) throws Exception
	{
		ContentValues contentValues = new ContentValues();
		for( int i=0; i<columns.length ;i++)
		{
			contentValues.put(columns[i], values[i]);
		}
		// REPLACE deletes any row that clashes on a unique key, such as the same telNo, and then
		// inserts the new one.
		return database.replace(tableName, null, contentValues);
	}
	
	public int deleteData( String tableName, String cond, String[] values)
	{
		return database.delete( tableName, cond, values);
	}
	
	public void deleteAll()
	{
		// Removes every row without reporting how many were deleted.
		database.execSQL("DELETE FROM "+ getTableName());
	}
	
	/**
	 * Returns null for a null cursor or name. It returns "" when the lookup throws, for example
	 * when the column is missing, since getColumnIndex then gives -1.
	 */
	protected String getString( Cursor c, String colName)
	{
		String retStr = "";
		
		try
		{
			if( c == null || colName == null )
				return null;

			int i = c.getColumnIndex( colName);
			
			retStr = c.getString( i);
		}
		catch( Exception e){}
		
		return retStr;
	}
	
	/**
	 * Returns -1 for a null cursor or name or on any exception, which cannot be told apart from a
	 * stored -1.
	 */
	protected int getInt( Cursor c, String colName)
	{
		int retInt = -1;
		
		try
		{
			if( c != null && colName != null )
			{
				int i = c.getColumnIndex( colName);
				
				retInt = c.getInt( i);
			}
		}
		catch( Exception e){}
		
		return retInt;
	}
}
