/*
 * Registers three Spring beans: a FromJson19r3Function, a FunctionSupplier whose read-only map
 * holds that same instance under FromJson19r3Function.FN_ID, and an AsyncDateTimeParserMetrics
 * built around a new MetricsDataCollector.
 */
package com.torneno.fromjson;

import com.torneno.core.expr.Id;
import com.torneno.core.expr.fn.Function;
import com.torneno.core.expr.fn.FunctionSupplier;
import com.torneno.fromjson.json.FromJson19r3Function;
import com.torneno.fromjson.json.logging.AsyncDateTimeParserMetrics;
import com.torneno.fromjson.json.logging.MetricsDataCollector;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class FromJsonSpringConfig {

  @Bean
  FromJson19r3Function fromJson19r3Function() {
    return new FromJson19r3Function();
  }

  @Bean
  FunctionSupplier fromJsonFunctions(FromJson19r3Function fromJson19r3Function) {
    Map<Id, Function> functions = new HashMap<>();
    functions.put(FromJson19r3Function.FN_ID, fromJson19r3Function);
    return new FunctionSupplier(Collections.unmodifiableMap(functions));
  }

  @Bean
  AsyncDateTimeParserMetrics asyncDateTimeParserMetrics() {
    return new AsyncDateTimeParserMetrics(new MetricsDataCollector());
  }
}
