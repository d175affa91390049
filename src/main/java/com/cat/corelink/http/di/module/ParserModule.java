package com.cat.corelink.http.di.module;

import com.cat.corelink.http.parsing.GsonParser;
import com.cat.corelink.http.parsing.JSONApiParser;

/**
 * The parsers component injection module
 */
public class ParserModule {
	// Instance of the {@link JSONApiParser}
	JSONApiParser mJSONApiParser;
	// Instance of the {@link GsonParser}
	GsonParser mGsonParser;

	/**
	 * Create new {@link ParserModule}
	 */
	public ParserModule() {
	}

	/**
	 * Gets instance of the {@link GsonParser}
	 * @return The shared {@link GsonParser} with its result reset
	 */
	public GsonParser provideGsonParser() {
		// One parser is shared across all calls. Each call clears its result, so a caller still
		// holding it from an earlier call loses that result.
		if(null == mGsonParser)
			mGsonParser = new GsonParser();
        mGsonParser.resetResult();
	    return mGsonParser;
	}

	/**
	 * Gets instance of the {@link JSONApiParser}
	 * @return The shared {@link JSONApiParser} with its result reset
	 */
    public JSONApiParser provideJSONApiParser() {
        // Same sharing rule as the Gson parser: each call resets the one shared instance.
        if(null == mJSONApiParser)
            mJSONApiParser = new JSONApiParser();
        mJSONApiParser.resetResult();
        return mJSONApiParser;
    }
}
