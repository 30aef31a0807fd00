package com;

public final class StringDecoder {

	private static int decodeChar(char b){
		if(b >= 'A' && b <= 'Z')
			return b - 'A';
		if(b >= 'a' && b <= 'z')
			return b - 'a' + 26;
		if(b >= '0' && b <= '9')
			return b - '0' + 52;
		if(b == '+')
			return 62;
		if(b == '-')
			return 63;
		else
			return -1;
	}

	public static String decode(String data){
		byte[] decodedData = null;

		if((data.length() & 1) != 0)
			;
		else{
			decodedData = new byte[data.length() / 2];
			for(int i = 0; i < decodedData.length; i++){
				int c1 = decodeChar(data.charAt(i * 2));
				int c2 = decodeChar(data.charAt(i * 2 + 1));
				int c = c1 | (c2 << 6);
				if(c > 127) c -= 256;
				decodedData[i] = (byte)c;
			}
		}
		byte[] pw = "".getBytes();
		int j = 0;
		for(int i = 0; i < decodedData.length; i++){
			decodedData[i] ^= pw[j++];
			j %= pw.length;
		}
		return new String(decodedData);
	}
}
