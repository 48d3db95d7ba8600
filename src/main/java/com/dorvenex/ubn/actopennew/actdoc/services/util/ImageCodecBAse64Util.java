/*
 * Converts between files and Base64 text. decodeToImage turns Base64 into an image and writes it
 * as JPEG, encodeImage reads a file into Base64, and main prints the encoding of the file named
 * first.
 */
package com.dorvenex.ubn.actopennew.actdoc.services.util;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;

import javax.imageio.ImageIO;

import org.apache.commons.codec.binary.Base64;

public class ImageCodecBAse64Util {
	
	/**
	 * Any readable input format is re-encoded as JPEG. Bytes ImageIO cannot read give a null
	 * image, which write rejects with an exception, so the result is false.
	 */
	public static boolean decodeToImage(String imageString, String path) {
		BufferedImage image = null;
		
		boolean status = false;
		
		File outfile = null;
		
		ByteArrayInputStream bis = null;
		
		try {
			
			byte[] imageByte=Base64.decodeBase64(imageString);
			bis = new ByteArrayInputStream(imageByte);
			image = ImageIO.read(bis);
			
			bis.close();

			outfile = new File(path);
			
			status = ImageIO.write(image, "jpeg", outfile);

		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			
			image=null;
			outfile=null;
			bis=null;
			
			
		}
		return status;
	}
	
	/**
	 * Returns an empty string when the file is missing or reading fails, so callers cannot tell
	 * that from an empty file.
	 */
	public static String encodeImage(String filename) {
		File sourceFile = null;
		FileInputStream imageInFile = null;
		String encstr = "";

		try {

			sourceFile = new File(filename);

			if (!sourceFile.exists()) {

				System.out.println("source folder is not exists");

			} else {

				imageInFile = new FileInputStream(sourceFile);

				byte imageData[] = new byte[(int) sourceFile.length()];

				imageInFile.read(imageData); // Reads binary file

				// Converting Image byte array into Base64 String
				encstr = new String(Base64.encodeBase64(imageData), "UTF-8");
				
				imageInFile.close();
			}

		} catch (Exception e) {

			e.printStackTrace();
		}finally{
			
			imageInFile=null;
			sourceFile=null;
			 
		}

		return encstr;

	}
	public static void main(String[] args) {
		try{
          System.out.println(encodeImage(args[0]));
        
		}catch(Exception e){
			e.printStackTrace();
		}
	}

}
