package com.torneno.fromjson.json;

import com.torneno.core.expr.AppianScriptContext;
import com.torneno.core.expr.AppianScriptContextBuilder;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.util.FluentDictionary;
import com.torneno.core.util.FluentValueList;
import com.torneno.fromjson.datetime.util.DateTimeConverterUtil;
import com.torneno.fromjson.json.logging.JsonAppianValueLogger;
import com.torneno.fromjson.json.logging.NoOpJsonLoggerImpl;
import com.torneno.streamingjson.AbstractPublisher;
import com.torneno.streamingjson.JsonListener;
import com.torneno.streamingjson.JsonType;
import com.cognitect.transit.ReadHandler;
import com.google.common.collect.ImmutableMap;

import java.math.BigDecimal;
import java.sql.Date;
import java.time.ZonedDateTime;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Stack;

/**
 * Listens for a valid parsed JSON objects and converts them into Appian values.
 */
public class ConvertToAppianValueListener extends AbstractPublisher implements JsonListener {

    /**
     * The int range, less -2147483648, which is the host's null integer. For example, 2147483648
     * and -2147483648 fall outside and come back as STRING values.
     */
    private static final BigDecimal MAX_INT_DECIMAL = BigDecimal.valueOf(2147483647L);
    private static final BigDecimal MIN_INT_DECIMAL = BigDecimal.valueOf(-2147483647L);

    private AppianScriptContext scriptContext;
    /**
     * When true, list values inside a list are added element by element. Otherwise each one is
     * added as a single VARIANT element.
     */
    private boolean flattenLists = false;

    /**
     * Holds the enclosing containers. Starting an object or array pushes the current container,
     * and ending it pops the container back.
     */
    private Stack<JsonContainer> containerStack;

    private JsonContainer currentContainer;

    private StringBuilder currentString;
    private boolean currentBoolean;
    private BigDecimal currentNumber;
    private String currentCustomEncoded;

    private final JsonAppianValueLogger jsonAppianValueLogger;

    private Decoder decoder;

    /**
     * Map of default read handlers that can be used to convert values encoded into transit format into Appian Values.
     */
    private static final Map<String, ReadHandler<?, ?>> DEFAULT_READ_HANDLERS =
            ImmutableMap.<String, ReadHandler<?, ?>>builder()
                    .put(TransitMappings.DOC_TAG, new DocRefReadHandler())
                    .put(TransitMappings.DATE_TAG, new DateReadHandler())
                    .put(TransitMappings.TIMESTAMP_WITH_TZ_TAG, new TimestampWithTimeZoneReadHandler())
                    .build();

    public ConvertToAppianValueListener(final JsonAppianValueLogger jsonAppianValueLogger) {
        this.jsonAppianValueLogger = jsonAppianValueLogger;
    }

    public ConvertToAppianValueListener() {
        this.jsonAppianValueLogger = new NoOpJsonLoggerImpl();
    }

    public ConvertToAppianValueListener withScriptContext(AppianScriptContext scriptContext) {
        this.scriptContext = scriptContext;
        return this;
    }

    public ConvertToAppianValueListener withFlattenLists(boolean flattenLists) {
        this.flattenLists = flattenLists;
        return this;
    }

    /**
     * Builds a top-level context lazily when none was supplied. It is used only when a list value
     * is cast to VARIANT.
     */
    private AppianScriptContext getScriptContext() {
        if (scriptContext == null) {
            scriptContext = AppianScriptContextBuilder.init().buildTop();
        }
        return scriptContext;
    }

    /**
     * Must run before any other event. Calling it again discards the earlier stack and root value.
     */
    public void init() {
        containerStack = new Stack<>();
        currentContainer = new RootContainer();
        decoder = new TransitDecoder(DEFAULT_READ_HANDLERS);
    }

    @Override
    public void startValue(String[] path, JsonType type) {
        switch (type) {
            case OBJECT: {
                containerStack.push(currentContainer);
                currentContainer = new ObjectContainer();
                break;
            }
            case ARRAY: {
                containerStack.push(currentContainer);
                currentContainer = new ArrayContainer();
                break;
            }
            case STRING:
                currentString = new StringBuilder();
                break;
            default:
                break;
        }
    }

    @Override
    public void endValue(String[] path, JsonType type) {
        Value<?> value;

        switch (type) {
            case OBJECT:
            case ARRAY:
                // The finished container's value is taken before popping, so the put below stores
                // it into the parent container.
                value = currentContainer.getValue();
                currentContainer = containerStack.pop();
                break;
            case STRING:
                final String text = currentString.toString();
                jsonAppianValueLogger.observeString(text.length());
                value = Type.STRING.valueOf(text);
                break;
            case NUMBER:
                value = getNumber(currentNumber);
                break;
            case BOOLEAN:
                value = Type.getBooleanValue(currentBoolean);
                jsonAppianValueLogger.observeBoolean();
                break;
            case NULL:
                jsonAppianValueLogger.observeNull();
                value = Type.NULL.nullValue();
                break;
            case CUSTOM:
                value = decoder.decode(currentCustomEncoded);
                jsonAppianValueLogger.observeCustomAppianValue(value);
                break;
            default:
                value = Type.NULL.nullValue();
        }
        // The key is the last path element. Array and root containers ignore it, but the path must
        // not be empty.
        currentContainer.put(path[path.length - 1], value);
    }

    @Override
    public void stringPartialValue(char[] chars, int len) {
        currentString.append(chars, 0, len);
    }

    @Override
    public void numberValue(BigDecimal number) {
        currentNumber = number;
    }

    @Override
    public void booleanValue(boolean value) {
        currentBoolean = value;
    }

    @Override
    public void nullValue() {
        // The null value is created in endValue.
    }

    @Override
    public void customValue(Object val) {
        // The cast throws ClassCastException for any non-String custom payload.
        currentCustomEncoded = (String) val;
    }

    @Override
    public void cleanup() {
        jsonAppianValueLogger.log();
        // Publishes the root value, which stays null if no value was parsed.
        publishResults(getValue());
    }

    public Value getValue() {
        return currentContainer.getValue();
    }

    /**
     * Creates a Value holding an integer where possible, otherwise a double.
     * Integers outside of the supported integer range are returned back as STRING type.
     *
     * @param number the numeric value to store
     * @return the stored value
     */
    private Value<?> getNumber(BigDecimal number) {

        // For example, "12" becomes INTEGER and "1.5" becomes DOUBLE. "3000000000" comes back as
        // the STRING "3000000000".
        if (isIntegerValue(number)) {
            // This is an integer, try converting to int first, fallback to returning the original string.
            Optional<Integer> integer = tryConvertToInt(number);
            if (integer.isPresent()) {
                jsonAppianValueLogger.observeInteger();
                return Type.INTEGER.valueOf(integer.get());
            }
        } else {

            // Treat as double first, fallback to returning the original string.
            Optional<Double> doub = tryConvertToDouble(number);
            if (doub.isPresent()) {
                jsonAppianValueLogger.observeDouble();
                return Type.DOUBLE.valueOf(doub.get());
            }
        }

        jsonAppianValueLogger.observeBigIntegerString();
        return Type.STRING.valueOf(number.toString());
    }

    private Optional<Integer> tryConvertToInt(BigDecimal decimal) {
        if (isInIntegerRange(decimal)) {
            try {
                return Optional.of(decimal.intValueExact());
            } catch (ArithmeticException e) {
                return Optional.empty();
            }
        } else {
            return Optional.empty();
        }
    }

    private Optional<Double> tryConvertToDouble(BigDecimal decimal) {
        try {
            // doubleValue gives an infinity rather than throwing when the number is out of range.
            return Optional.of(decimal.doubleValue()).filter(Double::isFinite);
        } catch (ArithmeticException e) {
            return Optional.empty();
        }
    }

    private boolean isIntegerValue(BigDecimal decimal) {
        // Decided from toString, so "1.0" and "1E3" are treated as non-integers and become DOUBLE.
        final String decimalString = decimal.toString();

        // Will catch floating decimals as well as scientific notation
        boolean hasDoubleChars = decimalString.contains(".") || decimalString.contains("e") || decimalString.contains("E");

        return !hasDoubleChars && (decimal.signum() == 0 // 0 is an integer
                || decimal.scale() <= 0 // Positive scale means number of decimal places, zero or negative scale for an integer
                || decimal.stripTrailingZeros().scale() <= 0); // Final check for trailing 0's and parse with integer.
    }

    /**
     * Both bounds are inclusive.
     */
    private boolean isInIntegerRange(BigDecimal decimal) {
        return decimal.compareTo(MIN_INT_DECIMAL) >= 0 && decimal.compareTo(MAX_INT_DECIMAL) <= 0;
    }

    private abstract class JsonContainer {
        abstract void put(String name, Value value);

        abstract Value getValue();

        protected void addValueToList(FluentValueList list, Value value) {
            // For example, with flattenLists on, [[1,2],3] gives [1,2,3]. With it off, it gives
            // two elements, the first being a VARIANT holding [1,2].
            if (value.getType().isListType()) {
                if (flattenLists) {
                    Type type = value.getType().typeOf();
                    int length = value.getLength();
                    for (int i = 0; i < length; i++) {
                        list.add(type.valueOf(value.getElementAt(i)));
                    }
                } else {
                    list.add(Type.VARIANT.cast(value, getScriptContext()));
                }
            } else {
                list.add(value);
            }
        }
    }

    private class ObjectContainer extends JsonContainer {
        private FluentDictionary dict = new FluentDictionary();
        private Map<String, FluentValueList> multiValues = new HashMap<>();

        @Override
        public void put(String name, Value value) {
            // A repeated key turns into a list. For {"a":1,"a":2,"a":3}, the first value is stored
            // as is, the second creates a list of both, and the third is appended. The dictionary
            // entry is rewritten after every append.
            final Value current = dict.get(name);
            if (current == null) {
                dict.put(name, value);
            } else if (multiValues.containsKey(name)) {
                final FluentValueList list = multiValues.get(name);
                addValueToList(list, value);
                dict.put(name, list.toValue());
            } else {
                final FluentValueList list = new FluentValueList();
                addValueToList(list, current);
                addValueToList(list, value);
                dict.put(name, list.toValue());
                multiValues.put(name, list);
            }
        }

        @Override
        public Value getValue() {
            return dict.toValue();
        }

    }

    private class ArrayContainer extends JsonContainer {
        private FluentValueList list = new FluentValueList();

        @Override
        public void put(String name, Value value) {
            // The name is ignored; elements keep arrival order.
            addValueToList(list, value);
        }

        @Override
        public Value<?> getValue() {
            return list.toValue();
        }

    }

    private class RootContainer extends JsonContainer {

        Value value;

        /**
         * If put is called more than once, only the last value is kept.
         */
        @Override
        public void put(String name, Value value) {
            // Holds the top-level value of the JSON.
            this.value = value;
        }

        @Override
        public Value getValue() {
            return value;
        }
    }

    /**
     * Read Handler that allows transit encoded numeric doc ids to be converted into Appian Doc values.
     */
    private static class DocRefReadHandler implements ReadHandler<Value, Long> {
        @Override
        public Value fromRep(Long docId) {
            // A null id gives a null document value rather than an error.
            return docId == null
                    ? Type.DOCUMENT.nullValue()
                    : Type.DOCUMENT.valueOf(docId.intValue());
        }
    }

    /**
     * Read Handler that allows transit encoded dates (numeric epoch values) to be converted into Appian Date values.
     */
    private static class DateReadHandler implements ReadHandler<Value, Long> {
        @Override
        public Value fromRep(Long date) {
            // The long is passed to java.sql.Date's constructor, which takes epoch milliseconds.
            return DateTimeConverterUtil.toDate(new Date(date));
        }
    }

    /**
     * Read Handler that allows transit encoded timestamp with timezone offset values to be converted into Appian
     * Timestamp values.
     */
    private static class TimestampWithTimeZoneReadHandler implements ReadHandler<Value, String> {
        @Override
        public Value fromRep(String dateTime) {
            // The text must be in ISO zoned form, with an offset and an optional region id.
            // Otherwise ZonedDateTime.parse throws DateTimeParseException.
            return DateTimeConverterUtil.toTimestampWithTimeZone(ZonedDateTime.parse(dateTime));
        }
    }

}
