/*
 * Logs an intent's action, data and extras as an indented tree, using a logger tagged with the
 * given prefix. PrintIntent hands its extras to PrintBundle under the same tag, and PrintBundle
 * walks nested bundles recursively.
 */
package com.adobe.creativesdk.aviary.utils;

import android.content.Intent;
import android.os.Bundle;

import com.adobe.android.common.log.LoggerFactory;

public class PrintIntent {

    private final Intent intent;
    private final LoggerFactory.Logger logger;

    public PrintIntent( Intent intent, String prefix ) {
        this.intent = intent;
        logger = LoggerFactory.getLogger( prefix );

    }

    /**
     * A null intent logs nothing at all.
     */
    public void print() {
        if( null == intent ) return;
        logger.log( "Intent" );
        logger.log( "\\--- action: %s", intent.getAction() );
        logger.log( "\\--- data: %s", intent.getData() );
        logger.log( "\\--- [extras]" );
        // Reuses this logger's tag so the extras appear under the same tag as the header lines.
        new PrintBundle( intent.getExtras(), logger.getTag() ).print();
    }

    public static class PrintBundle {
        private final Bundle bundle;
        private final LoggerFactory.Logger logger;

        public PrintBundle( Bundle bundle, String prefix ) {
            this.bundle = bundle;
            logger = LoggerFactory.getLogger( prefix );
        }

        public void print() {
            // Starts at three spaces so top-level extras sit under the "[extras]" line.
            printBundle( bundle, 3 );
        }

        /**
         * Each key is logged after level spaces, followed by its value's string form. A Bundle
         * value is then expanded three spaces deeper, so levels run 3, 6, 9. A null bundle ends
         * the call.
         */
        private void printBundle( Bundle bundle, int level ) {
            if( null == bundle )
                return;

            for( final String key : bundle.keySet() ) {
                Object value = bundle.get( key );

                String spaces = "";
                for( int i = 0; i < level; i++ ) {
                    spaces += " ";
                }

                logger.log( "%s\\--- %s: %s", spaces, key, value );

                if( value instanceof Bundle ) {
                    // An exception in a nested bundle prints its stack trace, and the loop carries
                    // on with the next key.
                    try {
                        printBundle( (Bundle) value, level + 3 );
                    } catch( Exception e ) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
