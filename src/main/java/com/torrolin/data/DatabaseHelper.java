/*
 * Opens the app's SQLite database through ORMLite and, only when the file is first created, builds
 * it by running the SQL statements of the raw resource dm one at a time. The DAO getters then give
 * typed access to the Node, Pref, Food and Category classes. Tests reach the helper through
 * OpenHelperManager, so it is shared rather than built per screen.
 */
package com.torrolin.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.torrolin.doremond.R;
import com.torrolin.model.Category;
import com.torrolin.model.Food;
import com.torrolin.model.Node;
import com.torrolin.model.Pref;

import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.Scanner;

/**
 * The app's SQLite database. Its schema and the settings row id 1 come from the raw resource dm.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

	private static final String DATABASE_NAME = "doremond.db";
	/**
	 * SQLiteOpenHelper compares this with the version stored in the file: onCreate runs only for a
	 * new file, and a higher value here calls onUpgrade on existing databases instead.
	 */
	private static final int DATABASE_VERSION = 1;

	private final Context context;

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
		// The resource is split at every ';', so dm must use ';' only between statements, never
		// inside a string or trigger body; blank pieces, such as the text after the last ';', are
		// skipped.
		try (InputStream in = context.getResources().openRawResource(R.raw.dm);
				Scanner sql = new Scanner(in, "UTF-8").useDelimiter(";")) {
			while (sql.hasNext()) {
				String statement = sql.next().trim();
				if (statement.length() > 0)
					db.execSQL(statement);
			}
		} catch (IOException e) {
			// A failed read aborts creation; SQLiteOpenHelper runs onCreate inside a transaction,
			// so a partly built schema is rolled back rather than kept.
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
	}

	public Dao<Node, Integer> getNodeDao() throws SQLException {
		return getDao(Node.class);
	}

	public Dao<Pref, Integer> getPrefDao() throws SQLException {
		return getDao(Pref.class);
	}

	public Dao<Food, Integer> getFoodDao() throws SQLException {
		return getDao(Food.class);
	}

	public Dao<Category, Integer> getCategoryDao() throws SQLException {
		return getDao(Category.class);
	}
}
