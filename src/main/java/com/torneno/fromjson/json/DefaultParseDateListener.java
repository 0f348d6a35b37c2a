/*
 * A ParseDateListener that takes no arguments and uses the parser from
 * DateTimeCompositeParserFactory.createWithIsoEnabled.
 */
package com.torneno.fromjson.json;

import com.torneno.fromjson.datetime.DateTimeCompositeParserFactory;

public class DefaultParseDateListener extends ParseDateListener {

    public DefaultParseDateListener() {
        super(DateTimeCompositeParserFactory.createWithIsoEnabled());
    }

}
