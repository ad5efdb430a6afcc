package de.QuaveNor.WarpSystem;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

/**
 * Reads the newest version, the first line of the text at the address set in Config.yml
 * (Update_URL). An empty address checks nothing.
 */
public class UpdateChecker {
	
	private String url;
	private String version = null;
	
	public UpdateChecker(String url) {
		this.url = url;
	}
	
	public boolean isUpdateAvailable() {
		if(url == null || url.isEmpty()) return false;
		try {
			URLConnection con = new URL(url).openConnection();
			con.setConnectTimeout(5000);
			con.setReadTimeout(5000);
			try(BufferedReader reader = new BufferedReader(new InputStreamReader(con.getInputStream(), "UTF8"))) {
				String line = reader.readLine();
				version = line == null ? null : line.trim();
			}
		} catch(Exception e) {
			WarpSystem.log("Could not check for updates: " + e);
			return false;
		}
		return version != null && !version.isEmpty() && !version.equals(WarpSystem.getInstance().getDescription().getVersion());
	}
	
	public String getVersion() {
		return version;
	}
}
