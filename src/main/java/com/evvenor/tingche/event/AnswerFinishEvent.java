package com.evvenor.tingche.event;

// Posted once a test answer sheet is submitted; CheckListActivity locks its list.
public class AnswerFinishEvent {
}
