/*
 * Stand-in for AppMetrica's YandexMetricaConfig (com.yandex.android:mobmetricalib), not the library
 * itself: the served SDK refuses the app's placeholder API key and stops the app's start, so this
 * plain stand-in takes its place. It only carries the API key.
 */
package com.yandex.metrica;

public final class YandexMetricaConfig {
    public final String apiKey;

    private YandexMetricaConfig(String apiKey) {
        this.apiKey = apiKey;
    }

    public static Builder newConfigBuilder(String apiKey) {
        return new Builder(apiKey);
    }

    public static final class Builder {
        private final String apiKey;

        private Builder(String apiKey) {
            this.apiKey = apiKey;
        }

        public YandexMetricaConfig build() {
            return new YandexMetricaConfig(apiKey);
        }
    }
}
