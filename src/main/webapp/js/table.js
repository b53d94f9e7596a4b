// Functions called by the HTML of the table tags (TagConstants).
var formsBrivoviaTableTags = {};

// TableSelectionTag's form: remembers the column selection form of a table.
function setFormBrivoviaTableTags(form, configKey) {
    formsBrivoviaTableTags[configKey] = form;
}

// TableTag's sortable header: goes to the sort link, sending the selection form along where there is one.
// Nothing on the server reads subSortParam, so it is not sent.
function subSortBrivoviaTableTags(subSortParam, link, configKey) {
    var form = formsBrivoviaTableTags[configKey];
    if (form) {
        form.action = link;
        form.submit();
    } else {
        location = link;
    }
}

// InputFieldFormatter's header box: checks or unchecks every checkbox of its form as the box is.
function checkUncheckAll(box) {
    for (var i = 0; i < box.form.elements.length; i++) {
        if (box.form.elements[i].type == 'checkbox') {
            box.form.elements[i].checked = box.checked;
        }
    }
}
