package com.calnevik.endpoint.indooraendpoint.model;

/**
 * Model definition for ExhibitorProductCategory.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted to and from the endpoint.</p>
 */
public final class ExhibitorProductCategory extends com.google.api.client.json.GenericJson {

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key
    private com.google.api.client.util.DateTime createdDate;

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.json.JsonString
    @com.google.api.client.util.Key
    private java.lang.Long epci;

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key
    private Exhibitor exhibitor;

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.json.JsonString
    @com.google.api.client.util.Key
    private java.lang.Long exhibitorId;

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key
    private ProductCategory productCategory;

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.json.JsonString
    @com.google.api.client.util.Key
    private java.lang.Long productCategoryId;

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.json.JsonString
    @com.google.api.client.util.Key
    private java.lang.Long tuyapProductCategoryId;

    /**
     * @return value or {@code null} for none
     */
    public com.google.api.client.util.DateTime getCreatedDate() {
        return createdDate;
    }

    /**
     * @param createdDate createdDate or {@code null} for none
     */
    public ExhibitorProductCategory setCreatedDate(com.google.api.client.util.DateTime createdDate) {
        this.createdDate = createdDate;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public java.lang.Long getEpci() {
        // epci is sent as a JSON string through @JsonString and is independent of the other ids in
        // this class.
        return epci;
    }

    /**
     * @param epci epci or {@code null} for none
     */

    public ExhibitorProductCategory setEpci(java.lang.Long epci) {
        this.epci = epci;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public Exhibitor getExhibitor() {
        return exhibitor;
    }

    /**
     * @param exhibitor exhibitor or {@code null} for none
     */
    public ExhibitorProductCategory setExhibitor(Exhibitor exhibitor) {
        // exhibitor and exhibitorId are stored separately, and nothing keeps them in agreement. If
        // the Exhibitor's own category list contains this object, the graph becomes cyclic and
        // cannot be written out as JSON.
        this.exhibitor = exhibitor;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public java.lang.Long getExhibitorId() {
        // exhibitorId can be set without attaching an Exhibitor object.
        return exhibitorId;
    }

    /**
     * @param exhibitorId exhibitorId or {@code null} for none
     */

    public ExhibitorProductCategory setExhibitorId(java.lang.Long exhibitorId) {
        this.exhibitorId = exhibitorId;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public ProductCategory getProductCategory() {
        return productCategory;
    }

    /**
     * @param productCategory productCategory or {@code null} for none
     */
    public ExhibitorProductCategory setProductCategory(ProductCategory productCategory) {
        // productCategory and productCategoryId are likewise independent. Setting the object never
        // fills in the id.
        this.productCategory = productCategory;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public java.lang.Long getProductCategoryId() {
        return productCategoryId;
    }

    /**
     * @param productCategoryId productCategoryId or {@code null} for none
     */

    public ExhibitorProductCategory setProductCategoryId(java.lang.Long productCategoryId) {
        this.productCategoryId = productCategoryId;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public java.lang.Long getTuyapProductCategoryId() {
        // tuyapProductCategoryId is a third, separate JSON-string id. It is not checked against
        // productCategoryId.
        return tuyapProductCategoryId;
    }

    /**
     * @param tuyapProductCategoryId tuyapProductCategoryId or {@code null} for none
     */

    public ExhibitorProductCategory setTuyapProductCategoryId(java.lang.Long tuyapProductCategoryId) {
        this.tuyapProductCategoryId = tuyapProductCategoryId;
        return this;
    }

    @Override
    public ExhibitorProductCategory set(String fieldName, Object value) {
        // The cast holds because super.set returns this. Unknown names are kept as extra JSON
        // keys.
        return (ExhibitorProductCategory) super.set(fieldName, value);
    }

    @Override
    public ExhibitorProductCategory clone() {
        return (ExhibitorProductCategory) super.clone();
    }

}
