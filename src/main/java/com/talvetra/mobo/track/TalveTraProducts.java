/*
 * Builds product events: the Builder gathers each Product's JSON into an array, and build() stores
 * that array under "products" in AProperties before constructing the event.
 */
package com.talvetra.mobo.track;

import org.json.JSONArray;

/**
 * Represents a Mobo Products Object. Allows you to send a list Product Items.
 **/
public class TalveTraProducts extends TalveTraEvent {

  private static final String KEY_PRODUCTS = "products";

  public static class Builder extends TalveTraEvent.Builder<Builder> {
    private final JSONArray jsonProducts;


    public Builder(String event, String fcmId) {
      super(event, fcmId);
      this.jsonProducts = new JSONArray();
    }



    /**
     * Products keep call order, and duplicates are kept.
     */
    public Builder addProduct(Product product) {
      jsonProducts.put(product.getJson());
      return this;
    }

    @Override
    public TalveTraProducts build() {
      TalveTraJsonUtils.put(AProperties, KEY_PRODUCTS, jsonProducts);
      return new TalveTraProducts(this);
    }
  }

  protected TalveTraProducts(Builder builder) {
    super(builder);
  }
}
