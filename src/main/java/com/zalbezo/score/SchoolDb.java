/*
 * Keeps the school list in a local SQLite table through a BaseModel subclass and parses the
 * server's JSON list into School objects. Each row stores a name plus all of a school's URLs
 * joined into one text column with ● as separator; saveSchool joins them and findSchoolByName and
 * loadAllSchools split them back. Every static helper builds a fresh SchoolDb from the given
 * context, so callers never hold an instance.
 */
package com.zalbezo.score;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.priroria.a.db.BaseModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoolDb extends BaseModel {

	private SchoolDb(Context context) {
		// Database file school.db, table school, schema version 1.
		super(context, "school.db", "school", 1);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	@Override
	public Map transform(Map columns) {
		// Declares the two stored columns as TEXT by adding them to the map passed in.
		columns.put("name", "TEXT");
		columns.put("urls", "TEXT");

		return columns;
	}
	
	public static int countSchools(Context context){
		// Counts by loading every row and taking the list size.
		return new SchoolDb(context).getTableHelper().findAll().size();
	}

	/**
	 * 
	 * 数据库中保存学校
	 * 
	 * @param context
	 * @param school
	 * @return id
	 */
	public static long saveSchool(Context context,School school) {
		// A null school is not stored; 0 makes saveSchools treat it as not saved.
		if (school == null)
			return 0L;

		SchoolDb model = new SchoolDb(context);
		String sep = "●";
		String urls = "";
		
		// Joins with the separator and cuts the trailing one: [a, b] becomes a●b●, then a●b. An
		// empty URL list stores an empty string.
		if (school.urls.size() > 0) {
			for (int i = 0; i < school.urls.size(); i++) {
				urls += school.urls.get(i) + sep;
			}
			urls = urls.substring(0, urls.length() - sep.length());
		}
		
		model.setField("name", school.name);
		model.setField("urls", urls);

		// saveSchools counts a returned value above 0 as one stored row.
		return new SchoolDb(context).getTableHelper().insertItem(model);
	}
	
	public static long saveSchools(Context context, List schools) {
		long count = 0;

		// The list replaces the saved one; an empty list keeps it.
		if (schools.size() > 0)
			new SchoolDb(context).getTableHelper().delete(null, null);

		// The count is how many inserts returned above 0, so null entries are not counted.
		for (int i = 0; i < schools.size(); i++) {
			School item = (School) schools.get(i);
			
			if (saveSchool(context, item) > 0) {
				count++;
			}
		}

		return count;
	}

	/**
	 * 查找学校
	 * 
	 * @param context
	 * @param name
	 * @return
	 */
	public static School findSchoolByName(Context context, String name) {
		// 转义单引号，防止拼接出错误的SQL
		String escapedName = String.valueOf(name).replace("'", "''");
		// The escaped name is embedded in the where clause; a null model makes the method return
		// null.
		SchoolDb model = (SchoolDb) new SchoolDb(context).getTableHelper().findBy(
				" name = '" + escapedName + "'");
		School result = null;
		
		if (model != null) {
			result = new School();
			result.id = model.getRowId();
			result.name = model.getFieldString("name");
			String urls = model.getFieldString("urls");
			// a●b splits into [a, b]; an empty stored value splits into one empty string, which
			// becomes a single empty URL.
			String[] tmp = urls.split("●");

			if (tmp.length > 0) {
				for (int i = 0; i < tmp.length; i++) {
					result.urls.add(tmp[i]);
				}
			} else {
				result.urls.add(urls);
			}
		}

		return result;
	}
	
	/**
	 * 解析学校列表
	 * 
	 * @param string
	 * @return
	 */
	public static List parseSchools(String string) {
		List list = new ArrayList<School>();

		try {
			JSONObject obj = new JSONObject(string);
			// Expects an object with a List array whose items carry a name and a urls array of
			// strings.
			JSONArray list_arr = obj.getJSONArray("List");

			for (int i = 0; i < list_arr.length(); i++) {
				JSONObject item_obj = list_arr.getJSONObject(i);
				School si = new School();
				si.name = item_obj.getString("name");

				JSONArray urls_arr = item_obj.getJSONArray("urls");

				si.urls = new ArrayList<String>();

				for (int j = 0; j < urls_arr.length(); j++) {
					si.urls.add(urls_arr.getString(j));
				}

				list.add(si);
			}

		} catch (JSONException e) {
			// Any JSON error stops parsing and returns the schools read before it, possibly none.
			e.printStackTrace();
		}

		return list;
	}
	
	/**
	 * 
	 * 载入全部学校信息
	 * 
	 * 
	 * 
	 * @param context
	 * 
	 * @return
	 */
	public static List loadAllSchools(Context context) {
		List result = new ArrayList<School>();

		List infos = new SchoolDb(context).getTableHelper().findAll();
		try{
			for (int i = 0; i < infos.size(); i++) {
				SchoolDb item = (SchoolDb) infos.get(i);
				
				School si = new School();
				// Rows read here carry their row id, unlike parsed schools, which keep -1.
				si.id = item.getRowId();
				si.name = item.getFieldString("name");
				
				String urls = item.getFieldString("urls");
				String[] tmp = urls.split("●");
				
				if (tmp.length > 0) {
					for (int j = 0; j < tmp.length; j++) {
						si.urls.add(tmp[j]);
					}
				} else {
					si.urls.add(urls);
				}
				
				result.add(si);
			}		
		}catch(Exception ex){
			// 出错时保留已读取的学校
		}

		return result;
	}
}
