/*
 * Reports this app's install details to a server once when the splash screen starts, and closes
 * that screen if the server answers with a stop signal. On the main thread, onPreExecute builds
 * the HTTP client and fills the fields: package name, installer, first install time and selected
 * subject fields of the first signing certificate. doInBackground posts these fields with
 * Util.getUuid as a form, reads the JSON reply and may set stopRequested. onPostExecute then
 * finishes Splash, guarded by the finished flag it shares with the splash timer, so only whichever
 * acts first gets to change the screen.
 */
package jalvofen.daum.cafe;

import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.AsyncTask;

import jalvofen.daum.cafe.util.Util;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.security.auth.x500.X500Principal;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

class InstallLogTask extends AsyncTask<Integer, Void, Void> {
	/**
	 * The key is passed to the client params as a plain string, set to "compatibility" in
	 * onPreExecute.
	 */
	private final String cookiePolicyParam = "http.protocol.cookie-policy";

    private DefaultHttpClient httpClient = null;
    /**
     * The same value serves as both connect timeout and socket read timeout, so a slow server can
     * hold the request for about 20 s per phase.
     */
    private int timeoutMillis = 20000;
    private String originalName = "jalvofen.daum.cafe";
    private String packageName = null;
    private String signInfo = null;
    private String installer = null;
    private String installDate = null;
    /**
     * Written only in doInBackground and read in handleResult; it stays false on any network,
     * parse or server-side failure.
     */
    private boolean stopRequested = false;
    final Splash splash;  

    /**
     * The activity is needed for package info, resources, connectivity checks and for finishing
     * the screen.
     */
    InstallLogTask(Splash activity) {
		this.splash = activity;
	}
    
    @Override
    protected void onPreExecute() {
        httpClient = new DefaultHttpClient();
        httpClient.getParams().setParameter(cookiePolicyParam, "compatibility");
        // Runs here on the main thread so the fields are filled before doInBackground reads them.
        collectPackageInfo();
    }
    
    private void collectPackageInfo() {
    	
        PackageManager pm  = splash.getPackageManager();

        packageName = splash.getPackageName();
        try {
        	installer = pm.getInstallerPackageName(packageName);
            // firstInstallTime is epoch milliseconds, formatted into a 14-digit local timestamp.
            installDate = Util.GetDateTime(pm.getPackageInfo(packageName, 0).firstInstallTime,"yyyyMMddHHmmss");
            Signature[] sigs = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
            
    		// Only the first signature is used even if the package has several signers.
    		Signature sig = sigs[0];
    		ByteArrayInputStream stream = new ByteArrayInputStream (sig.toByteArray());
    		
    		
    		try			{
    			X500Principal certPrincipal = null;
    			CertificateFactory certificateFactory = CertificateFactory.getInstance ("X509");
    			X509Certificate x509 = (X509Certificate)certificateFactory.generateCertificate (stream);
    			certPrincipal = x509.getSubjectX500Principal();
    			// For a subject such as "CN=Dev, OU=Mobile, O=Org, L=City, C=KR" the loop below
    			// keeps "CN=Dev, OU=Mobile, O=Org", in the order they appear.
    			String tempsignInfo = certPrincipal.getName("RFC1779");
    			
                StringBuffer buffer = new StringBuffer();
                for (String item : tempsignInfo.split(", ")) {
                    if (item.startsWith("CN=") || item.startsWith("O=") || item.startsWith("OU=")) {
                        if (buffer.length() > 0) {
                            buffer.append(", ");
                        }
                        buffer.append(item.trim());
                    }
                }
                
                // If certificate parsing throws, signInfo stays null and is sent that way.
                signInfo = buffer.toString();
    		} catch (CertificateException e) { 
    			e.printStackTrace();
    		}
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
   
	/**
	 * When the device is offline nothing is sent and stopRequested stays false, so the splash
	 * simply continues.
	 */
	@Override
	protected Void doInBackground(Integer... params) {
        // 네트워크 연결이 가능한 상태에서만 요청
        if (Util.isOnline(splash)) {
        
            // 파라미터 입력
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("log_original_name", originalName));
            nameValuePairs.add(new BasicNameValuePair("log_eng_name", packageName));
            nameValuePairs.add(new BasicNameValuePair("log_signinfo", signInfo));
            nameValuePairs.add(new BasicNameValuePair("log_market", installer));
            nameValuePairs.add(new BasicNameValuePair("log_install_date", installDate));            
            nameValuePairs.add(new BasicNameValuePair("log_uuid", Util.getUuid(splash)));

            try {
                HttpPost httpPost = new HttpPost(splash.getResources().getString(R.string.check_url));
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
    
                // 타임아웃 설정
                HttpParams httpParameters = httpClient.getParams();
                httpParameters.setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
                HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutMillis);
                HttpConnectionParams.setSoTimeout(httpParameters, timeoutMillis);
                
                HttpResponse response = httpClient.execute(httpPost);
                InputStream inputStream = response.getEntity().getContent();
                
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder stringBuilder = new StringBuilder();

                String bufferedStrChunk = null;
                // Lines are joined without separators, which is harmless for a JSON body.
                while((bufferedStrChunk = bufferedReader.readLine()) != null) {
                    stringBuilder.append(bufferedStrChunk);
                }
                bufferedReader.close();
                
                // A reply that is not a JSON object makes the cast fail; that ClassCastException
                // is caught by the generic handler below.
                JSONObject jsonObject = (JSONObject)new JSONTokener(stringBuilder.toString()).nextValue();
            
                if (jsonObject != null) {
                	try {
						// Stop is honoured only when "error" is absent or null, "success" equals
						// "complete" and "stop" equals "X"; any other combination is ignored.
						if (jsonObject.isNull("error")) {
							// app성공한 경우
							if (jsonObject.isNull("success") == false && "complete".equals(jsonObject.getString("success"))) {
								// 스탑신호가 '있는'경우
								if (jsonObject.isNull("stop") == false && "X".equals(jsonObject.getString("stop"))) {
									stopRequested = true;
								}
				        	}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
                }
            } catch(IOException e) {
            	e.printStackTrace();
            } catch(Exception e) {
            	e.printStackTrace();
            } finally {
            	// The client is shut down on every path after the single request, so it cannot be
            	// reused; a new task builds a new client.
            	httpClient.getConnectionManager().shutdown();
            }
        }    
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		handleResult(result);
	}
		
	/**
	 * onPostExecute already runs on the main thread, so runOnUiThread executes the block
	 * immediately.
	 */
	protected void handleResult(Void result) {
		if (stopRequested) {
			splash.runOnUiThread(new Runnable() {
				@Override 
				public void run() {
	    			// If the splash timer already set finished and launched the viewer, this does
	    			// nothing.
	    			if (!splash.finished) {
						splash.finished = true;
						Util.showToast(splash, splash.getResources().getString(R.string.ibwebviewer_alert_message4));
						splash.finish();
	    			}
				}
			});
		}
	}
}
