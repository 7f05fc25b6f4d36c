package com.lanravo.model;

/**
 * The user's legal name, phone and shipping address, which a cash withdrawal needs. Gson reads and
 * writes it as the body of the user's personal info endpoint.
 */
public class UserPersonalInfo {
    /**
     * Gson fills these from the personal info body. Any field the server leaves out stays null.
     */
    private String firstName;
    private String lastName;
    private String phoneNumber;
    /**
     * Null when the body has no address, so code that reads its fields must check first.
     */
    private Address shippingAddress;
    /**
     * There is no setter for the birth date; it changes only when Gson reads a body.
     */
    private String birthDate;

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * Null until the server has sent an address or one has been set.
     */
    public String getBirthDate() {
        return birthDate;
    }

    /**
     * Returns the stored object, so changes made through its setters change this info.
     */
    public Address getShippingAddress() {
        return shippingAddress;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setShippingAddress(Address shippingAddress) {
        this.shippingAddress = shippingAddress;
    }

    /**
     * A postal address; the country is a two-letter ISO country code, as Locale.getCountry gives.
     */
    public static class Address {
        /**
         * Any of these fields may be null. Nothing here checks the format, so a ZIP stays whatever
         * string was set.
         */
        private String addressLineOne;
        private String addressLineTwo;
        private String city;
        private String state;
        private String zip;
        private String country;

        public String getAddressLineOne() {
            return addressLineOne;
        }

        public String getAddressLineTwo() {
            return addressLineTwo;
        }

        public String getCity() {
            return city;
        }

        public String getCountry() {
            return country;
        }

        public String getState() {
            return state;
        }

        public String getZip() {
            return zip;
        }

        public void setAddressLineOne(String addressLineOne) {
            this.addressLineOne = addressLineOne;
        }

        public void setAddressLineTwo(String addressLineTwo) {
            this.addressLineTwo = addressLineTwo;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setZip(String zip) {
            this.zip = zip;
        }
    }
}
