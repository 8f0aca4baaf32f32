/*
 * Exception carrying the reason a step ticket was rejected; its message puts a fixed label before
 * that reason.
 */
package app.share

class StepTicketException(val reason: String) :
    Exception("stepTicket invalid: $reason")
