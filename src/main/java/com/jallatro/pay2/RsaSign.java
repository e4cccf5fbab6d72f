package com.jallatro.pay2;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/** Signs an order with the merchant's RSA private key (PKCS#8, Base64): SHA1withRSA, the signature in Base64. */
final class RsaSign {
	static String sign(String content, String privateKey) throws Exception {
		PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT));
		Signature signature = Signature.getInstance("SHA1WithRSA");
		signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(spec));
		signature.update(content.getBytes("UTF-8"));
		return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
	}
}
