/*
 * Standalone generator, run through main outside the app, that writes ORMLite's table
 * configuration for the listed entity classes into res/raw/ormlite_config.txt, creating res/raw
 * first if it is missing.
 */
package com.valritra.app.entity;

import com.j256.ormlite.android.apptools.OrmLiteConfigUtil;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.logging.Logger;

public class DatabaseConfigUtil extends OrmLiteConfigUtil {

	private static final Logger logger = Logger.getLogger(DatabaseConfigUtil.class.getName());

	public static final String CONFIG_FILE_NAME = "ormlite_config.txt";

	/** The tables that you want to have created in your database. */
	public static final Class<?>[] CLASSES = new Class<?>[] {
	Topic.class, Post.class, Reply.class, Bang.class, User.class,
			HelpProfile.class, PgActivity.class, VoteOption.class, VoteRecord.class, City.class, Province.class};

	public static void main(String[] args) throws IOException, SQLException {
		File rawFolder = new File("res/raw");
		if (!rawFolder.exists()) {
			boolean rawCreated = rawFolder.mkdirs();
			// If the folder cannot be made, the process exits with status 1 before any config is
			// written.
			if (!rawCreated) {
				logger.warning("could not create a 'raw' folder inside 'res/' from "
						+ "DatabaseConfigUtil" + ": no DB-config file created!");
				System.exit(1);
			} else {
				logger.info("created folder `res/raw/`");
			}
		}
		// These are the same eleven classes that DatabaseHelper creates as tables, and it loads
		// the generated file as R.raw.ormlite_config.
		writeConfigFile(CONFIG_FILE_NAME, CLASSES);
	}
}
