/*
 * Control screen for LAN transfer. Any paths passed in are queued with TransferGate.share, this
 * device's Wi-Fi IPv4 address is shown with the fixed ports, and the peer field starts from the
 * stored address. The switch flips the stored enabled flag and saves the peer address at the same
 * moment, and refreshUI redraws the state from the stored flag.
 */
package cn.com.syvodor.transmission.wifi.tool;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.syvodor.R;
import cn.com.syvodor.base.ProjectBaseActivity;
import cn.com.syvodor.transfer.TransferGate;

import java.util.ArrayList;

/**
 * Wi-Fi transfer: shows this phone's address, takes the peer's, and switches the transfer service;
 * the shared files wait for the peer on the send port.
 */
public class ServerControlActivity extends ProjectBaseActivity implements View.OnClickListener {

	private EditText peerEdit;
	private Button switchButton;
	private TextView stateText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_server_control);
		ArrayList<String> paths = getIntent().getStringArrayListExtra("paths");
		// Paths are added to the shared queue each time this screen is created, so opening it
		// twice with the same list queues them twice.
		if (paths != null) TransferGate.share(paths);
		int ip = ((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getIpAddress();
		((TextView) findViewById(R.id.scl_txt_address)).setText(String.format("本机地址：%d.%d.%d.%d  接收端口 55556  发送端口 55550",
				ip & 0xff, ip >> 8 & 0xff, ip >> 16 & 0xff, ip >> 24 & 0xff));
		peerEdit = (EditText) findViewById(R.id.scl_edt_peer);
		peerEdit.setText(TransferGate.getClientAddress(this));
		stateText = (TextView) findViewById(R.id.scl_txt_state);
		switchButton = (Button) findViewById(R.id.scl_btn_switch);
		switchButton.setOnClickListener(this);
		refreshUI();
	}

	@Override
	public void refreshUI() {
		boolean on = TransferGate.isEnabled(this);
		stateText.setText(on ? "传输已开启" : "传输已关闭");
		switchButton.setText(on ? "关闭传输" : "开启传输");
	}

	@Override
	public void onClick(View v) {
		// The peer address is saved whether the switch turns on or off, and setEnabled broadcasts
		// ACTION_TOGGLE so that the service is started or stopped elsewhere.
		TransferGate.setEnabled(this, !TransferGate.isEnabled(this), peerEdit.getText().toString().trim());
		refreshUI();
	}
}
