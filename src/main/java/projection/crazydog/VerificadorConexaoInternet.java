package projection.crazydog;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether a network connection is up, so the ad screen is shown only when it can load.
 */
public class VerificadorConexaoInternet {

	public boolean verificaConexaoInternet(Activity activity) {
		ConnectivityManager conectividade = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo rede = conectividade.getActiveNetworkInfo();
		return rede != null && rede.isConnected();
	}
}
