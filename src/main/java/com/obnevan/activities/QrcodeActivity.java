/*
 * Encodes the invite link constant as a QR code with ZXing and draws it into an ImageView, showing
 * the same link as text. The matrix is copied pixel by pixel into a bitmap in onCreate; backClick
 * closes the screen.
 */
package com.obnevan.activities;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.obnevan.flowcloud.R;

/**
 * 二维码邀请：好友扫描二维码下载流量云，链接与短信邀请中的相同
 */
public class QrcodeActivity extends Activity {

	private static final String INVITE_URL = "http://t.cn/RzqV7Dc";

	public void backClick(View v) {
		if (v.getId() == R.id.activity_back)
			finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qrcode_invite);
		((TextView) findViewById(R.id.qrcode_url)).setText(INVITE_URL);
		try {
			// 300 by 300 is the requested size; the matrix dimensions are read back below rather
			// than assumed.
			BitMatrix matrix = new QRCodeWriter().encode(INVITE_URL, BarcodeFormat.QR_CODE, 300, 300);
			// RGB_565 is enough because only black and white pixels are written.
			Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.RGB_565);
			// Each set bit becomes a black pixel and each clear one white, one setPixel call per
			// pixel.
			for (int x = 0; x < matrix.getWidth(); x++)
				for (int y = 0; y < matrix.getHeight(); y++)
					bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
			((ImageView) findViewById(R.id.qrcode_img)).setImageBitmap(bitmap);
		} catch (WriterException e) {
			// On an encoding failure the image view keeps whatever the layout gave it, while the
			// text link is still shown.
			e.printStackTrace();
		}
	}
}
