/*
 * Builds MoaLiteParser instances: create returns a MoaLiteParserNew, and the private constructor
 * prevents instantiation. parseZip skips directory entries, buffers the first file entry fully in
 * memory and hands those bytes to the subclass's parseStream.
 */
package com.adobe.creativesdk.aviary.internal.headless.moa.moalite;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONException;

public final class MoaLiteParserFactory {

	public static MoaLiteParser create() {
		return new MoaLiteParserNew();
	}

	private MoaLiteParserFactory() {
	}

	public static abstract class MoaLiteParser {

		public MoaLitePack parseZip( InputStream inputStream ) throws IOException, JSONException {
			ZipInputStream zipInputStream = new ZipInputStream( inputStream );

			try {
				return parseZip( zipInputStream );
			} finally {
				// Closing the ZipInputStream also closes the InputStream it wraps.
				zipInputStream.close();
			}
		}

		/**
		 * Only the first non-directory entry is read and later entries are ignored; with no such
		 * entry, parseStream receives an empty stream.
		 */
		public MoaLitePack parseZip( ZipInputStream zipInputStream ) throws IOException, JSONException {
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			ZipEntry entry = zipInputStream.getNextEntry();
			while ( entry != null && entry.isDirectory() ) {
				entry = zipInputStream.getNextEntry();
			}
			if ( entry != null ) {
				byte[] buffer = new byte[4096];
				int count;
				// At the end of the current entry read returns -1, so only that entry's bytes are
				// copied.
				while ( ( count = zipInputStream.read( buffer ) ) != -1 ) {
					stream.write( buffer, 0, count );
				}
			}
			return parseStream( new ByteArrayInputStream( stream.toByteArray() ) );
		}

		public abstract MoaLitePack parseStream( InputStream inputStream ) throws IOException, JSONException;
	}
}
