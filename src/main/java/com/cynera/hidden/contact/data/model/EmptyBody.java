/*
 * Response type for requests whose body is ignored, such as recoverPasscode, where only success
 * counts.
 */
package com.cynera.hidden.contact.data.model;

public class EmptyBody {
}
